package dr.smart.power.battery.saver;

/**
 * Copies runningAppsCount into the text view on the UI thread.
 */
class ChargeProgressTextUpdater implements Runnable {
    final ChargeProgressLoop loop;


    ChargeProgressTextUpdater(ChargeProgressLoop loop) {
        this.loop = loop;
    }

    @Override
    public void run() {
        // The value is read when this runs, not when it was posted. Adding "" keeps setText from
        // taking the int as a resource id.
        loop.battery.runningAppsText.setText(loop.battery.runningAppsCount + "");
    }

}
