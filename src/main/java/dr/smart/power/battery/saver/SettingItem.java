/*
 * One row of a settings list: a fixed title, a value text that click handlers replace in place,
 * and an enabled flag that the package reads directly.
 */
package dr.smart.power.battery.saver;

public class SettingItem {
	boolean enabled;
	private String title;
	private String value;
	
	public SettingItem() {
	}
	
	public SettingItem(String title, String value, boolean enabled) {
	    	super();
	    	this.title = title;
	    	this.value = value;
	    	this.enabled = enabled;
	    }
	    public String getTitle() {
	    	return title;
	    }
	  
	    public void setValue(String value){
	    	this.value=value;
	    }
	    
	    public String getValue() {
	    	return value;
	    }
}
