// Plain stand-in for the wall pad device service's controller base: no device attached, so the
// transaction counts start at zero, and with no counts no success rate is known (-1).
package com.braletor.wallpadapi;

public class WallPadDevAPI {
    private boolean logOnOff;
    public final Transactions TRInfo = new Transactions();
    public final ErrorInfo ErrorCode = new ErrorInfo();

    public boolean GetLogOnOff() {
        return logOnOff;
    }

    public void SetLogOnOff(boolean onOff) {
        logOnOff = onOff;
    }

    public static class Transactions {
        public int totalSuccess, totalFail, RecentSuccess, RecentFail;
        public byte[] recentList;

        public void GetTransactionList(int deviceId) {
        }

        /** Successes as a percentage of the total (or the recent) count, -1 with no count. */
        public double GetSuccessRate(boolean total) {
            int success = total ? totalSuccess : RecentSuccess;
            int count = success + (total ? totalFail : RecentFail);
            return count == 0 ? -1 : 100.0 * success / count;
        }
    }

    public static class ErrorInfo {
        public String ErrStr() {
            return "none";
        }
    }
}
