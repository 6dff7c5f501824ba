package dr.smart.power.battery.saver;

class ThirdProgressTextUpdater implements Runnable {
    final ThirdProgressLoop loop;

    ThirdProgressTextUpdater(ThirdProgressLoop loop) {
        this.loop = loop;
    }

    @Override
    public void run() {
        // Reads memoryCount when it runs. The string keeps setText off its resource-id overload.
        loop.battery.memoryUsageText.setText(loop.battery.memoryCount + "");
    }

}
