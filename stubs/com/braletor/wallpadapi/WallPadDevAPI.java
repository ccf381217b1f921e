// Plain stand-in for the wall pad device service's controller base: no device attached, so the
// transaction counts are zero and no success rate is known (-1).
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

        public double GetSuccessRate(boolean total) {
            return -1;
        }
    }

    public static class ErrorInfo {
        public String ErrStr() {
            return "none";
        }
    }
}
