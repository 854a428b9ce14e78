/*
 * Samples a receive counter read from service.tcpRcvPath and adds the growth since the last sample
 * to daily and monthly totals kept in cache files. The traffic is booked as Wi-Fi or mobile
 * according to flag_path.txt. The last reading is kept in backup_last_data.txt; each run compares
 * against it, stores the new reading, and then updates the day record, which is written as
 * date:total. The task reposts itself through service.handler.
 */
package com.solvoza.jiangtan.business.services;

import com.solvoza.lib.util.FileStore;
import com.lannorix.lib.api2.image.FormatUtils;

final class NetTrafficSaveTask implements Runnable {
    final NetTrafficStatService service;

    NetTrafficSaveTask(NetTrafficStatService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.label = FileStore.readCacheLine("backup_last_data.txt");
        // Nothing is counted when no reading was saved yet or when the counter has not changed
        // since the last sample.
        if (service.label != null && !service.label.equals(FileStore.readFileLine(service.tcpRcvPath))) {
            String currentReading = FileStore.readFileLine(service.tcpRcvPath);
            // The counter went below the saved value, so it was reset: start over from the new reading
            if (FormatUtils.parseLongSafe(currentReading) < FormatUtils.parseLongSafe(service.label)) {
                service.label = "0";
                currentReading = String.valueOf(FormatUtils.parseLongSafe(currentReading));
            }

            FileStore.writeFile(currentReading, "backup_last_data.txt");
            String nowDate = FileStore.getToday();
            // Example: saved 1000 and now 1500 gives 500; after a counter reset to 200, the label
            // becomes "0" and the whole 200 counts.
            long trafficValue = "0".equals(service.label) ? FormatUtils.parseLongSafe(currentReading) : FormatUtils.parseLongSafe(currentReading) - FormatUtils.parseLongSafe(service.label);
            service.packageName = FileStore.readCacheLine("flag_path.txt");
            if (service.packageName !=null) {
                // Flag "1" books the traffic to the Wi-Fi files and flag "0" to the mobile files;
                // any other flag books nothing, although the new reading was already saved.
                if ("1".equals(service.packageName)) {
                    String[] recordFields = FileStore.readFields("wifi_day_traff.txt");
                    // On the same date the delta is added to today's stored total.
                    if (nowDate.equals(recordFields[0])) {
                        long day = FormatUtils.parseLongSafe(recordFields[1]) + trafficValue;
                        FileStore.writeFile(recordFields[0] + ":" + day, "wifi_day_traff.txt");
                    } else {
                        String[] parts = nowDate.split("-");
                        String[] records2 = recordFields[0].split("-");
                        // A later day in the same year and month adds the finished day's total to
                        // the month total and starts today at the delta; a new month or year
                        // starts today at the delta and resets the month total to 0.
                        if (parts[0].equals(records2[0]) && parts[1].equals(records2[1]) && !parts[2].equals(records2[2])) {
                            long monthTotal = FormatUtils.parseLongSafe(FileStore.readCacheLine("wifi_months_traff.txt")) + FormatUtils.parseLongSafe(FileStore.readFields("wifi_day_traff.txt")[1]);
                            FileStore.writeFile(String.valueOf(monthTotal), "wifi_months_traff.txt");
                            FileStore.writeFile(nowDate + ":" + trafficValue, "wifi_day_traff.txt");
                        } else {
                            FileStore.writeFile(nowDate + ":" + trafficValue, "wifi_day_traff.txt");
                            FileStore.writeFile("0", "wifi_months_traff.txt");
                        }
                    }
                }

                if ("0".equals(service.packageName)) {
                    String[] todayFields = FileStore.readFields("Mobile_day_traff.txt");
                    if (nowDate.equals(todayFields[0])) {
                        long updated = trafficValue + FormatUtils.parseLongSafe(todayFields[1]);
                        FileStore.writeFile(todayFields[0] + ":" + updated, "Mobile_day_traff.txt");
                    } else {
                        String[] dateParts = nowDate.split("-");
                        String[] lastParts = todayFields[0].split("-");
                        if (dateParts[0].equals(lastParts[0]) && dateParts[1].equals(lastParts[1]) && !dateParts[2].equals(lastParts[2])) {
                            long monthly = FormatUtils.parseLongSafe(FileStore.readCacheLine("3G_day_traff.txt")) + FormatUtils.parseLongSafe(FileStore.readFields("Mobile_day_traff.txt")[1]);
                            FileStore.writeFile(String.valueOf(monthly), "3G_day_traff.txt");
                            FileStore.writeFile(nowDate + ":" + trafficValue, "Mobile_day_traff.txt");
                        } else {
                            FileStore.writeFile(nowDate + ":" + trafficValue, "Mobile_day_traff.txt");
                            FileStore.writeFile("0", "3G_day_traff.txt");
                        }
                    }
                }
            }
        }

        // Posted on every run whichever branch ran, so sampling continues every 5000 ms.
        service.handler.postDelayed(service.trafficTask, 5000L);
    }
}
