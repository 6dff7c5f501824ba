package dr.smart.power.battery.saver;

class ThirdProgressLoop implements Runnable {
    final Battery battery;

    ThirdProgressLoop(Battery battery) {
        this.battery = battery;
    }

    /**
     * Counts memoryCount up to 100, then down until it equals batteryPercent.
     */
    @Override
    public void run() {
        final int percentOfMemoryAt100 = 100;
        int percentOfTargetMemory = percentOfMemoryAt100
                + battery.batteryPercent;

        // The bound of 100 plus batteryPercent lets the countdown run. With 0 it stops at 100.
        for (; battery.memoryCount < percentOfTargetMemory; ) {
            if (battery.memoryCount >= 100) {
                // Not reset here, so a rerun descends at once.
                battery.thirdDescending = 1;
            }
            if (battery.thirdDescending == 1) {
                battery.memoryCount--;
                if (battery.memoryCount <= battery.batteryPercent - 1) {
                    // One step back, so with batteryPercent 40 the bar and the counter end on 40.
                    battery.memoryCount++;
                    break;
                }
            } else {
                battery.memoryCount++;
            }

            battery.memoryProgress.setProgress(battery.memoryCount);

            battery.runOnUiThread(new ThirdProgressTextUpdater(this));

            // Counting down takes 86 ms a step, going up 18 ms. Interrupts are only printed.
            if (battery.thirdDescending == 1) {
                try {
                    Thread.sleep(86);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    Thread.sleep(18);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
