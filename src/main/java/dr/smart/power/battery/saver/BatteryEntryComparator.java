/*
 * Sorts processes by getMemory() with the largest first; equal values compare as 0.
 */
package dr.smart.power.battery.saver;

import java.util.Comparator;

public class BatteryEntryComparator implements Comparator<ProcessInfo> {

    @Override
    public int compare(ProcessInfo process1, ProcessInfo process2) {
        if (process1.getMemory() == process2.getMemory()) return 0;

        // Example: 300 against 500 returns 1, so 500 sorts first.
        return (process1.getMemory() < process2.getMemory()) ? 1 : -1;
    }
}
