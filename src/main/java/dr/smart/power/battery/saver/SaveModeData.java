/*
 * Holds one saved power mode row: its _id, a name, and each setting stored as display text such as
 * ON, OFF, Auto, 20% or 1 Min, in the same form SaveModeDatabase writes and reads back.
 */
package dr.smart.power.battery.saver;

public class SaveModeData {

	/**
	 * Row _id from the table; stays 0 for objects built by getModeById, which does not read that
	 * column.
	 */
	private int id;
	private String name;
	private String wifi;
	private String brightness;
	private String timeout;
	private String bluetooth;
	private String sync;
	private String hapticFeedback;
	private String sound;
	private String airplane;
    /**
     * Filled from the editcheckbtton column, which holds True for modes saved through saveMode and
     * false for the three built-in ones.
     */
    private String editCheckButton;
	/**
	 * Filled from radiochk; the built-in modes start with false, and getModeById leaves it null.
	 */
	public String radioCheck;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setEditCheckButton(String editCheckButton) {
		this.editCheckButton = editCheckButton;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getWifi() {
		return wifi;
	}

	public void setWifi(String wifi) {
		this.wifi = wifi;
	}

	public String getBrightness() {
		return brightness;
	}

	public void setBrightness(String brightness) {
		this.brightness = brightness;
	}

	public String getTimeout() {
		return timeout;
	}

	public void setTimeout(String timeout) {
		this.timeout = timeout;
	}

	public String getBluetooth() {
		return bluetooth;
	}

	public void setBluetooth(String bluetooth) {
		this.bluetooth = bluetooth;
	}

	public String getSync() {
		return sync;
	}

	public void setSync(String sync) {
		this.sync = sync;
	}

	public String getHapticFeedback() {
		return hapticFeedback;
	}

	public void setHapticFeedback(String hapticFeedback) {
		this.hapticFeedback = hapticFeedback;
	}

	public String getSound() {
		return sound;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}

	public String getAirplane() {
		return airplane;
	}

	public void setAirplane(String airplane) {
		this.airplane = airplane;
	}

	public String getRadioCheck() {
		return radioCheck;
	}

	public void setRadioCheck(String radioCheck) {
		this.radioCheck = radioCheck;
	}

}
