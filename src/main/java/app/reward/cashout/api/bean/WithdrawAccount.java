/*
 * Mutable holder for one withdrawal account: phone number, session token, balance and update time.
 * It can be built empty and filled through setters, or filled all at once by the four-argument
 * constructor.
 */
package app.reward.cashout.api.bean;

public class WithdrawAccount {

    private String sessionToken;

    private String mobileNumber;

    /**
     * A whole-number int with no unit fixed here; it is 0 after the no-argument constructor.
     */
    private int balance;


    /**
     * A long that stays 0 until it is set by a setter or by the four-argument constructor.
     */
    private long updateTime;


    public WithdrawAccount() {
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public int getBalance() {
        return balance;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * The arguments come mobile number first, then token, which is not the field order. Both are
     * Strings, so swapping them still compiles.
     */
    public WithdrawAccount(String mobileNumber,
                           String sessionToken, int balance,
                           long updateTime) {
        this.mobileNumber = mobileNumber;
        this.sessionToken = sessionToken;
        this.balance = balance;
        this.updateTime = updateTime;
    }
}
