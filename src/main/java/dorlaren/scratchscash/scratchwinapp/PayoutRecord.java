/*
 * Holds one payout request's date, amount, status, mobile number, payment type and status message
 * as plain strings; TransactionAdapter reads them through the getters to fill one list row.
 */
package dorlaren.scratchscash.scratchwinapp;

public class PayoutRecord {
    /**
     * Fields are package-private and keep the constructor arguments exactly as passed, null
     * included, yet the adapter needs message and status to be non-null.
     */
    String date;
    String amount;
    String status;
    String mobileNumber;
    String paymentType;
    String message;
    /**
     * Parameter order differs from the fields: status comes before amount. The id and the
     * attachment URL are not kept.
     */
    public PayoutRecord(
            String pRequestDate,
            String pId,
            String pStatus,
            String pAmount,
            String pAttachmentUrl,
            String pMobileNumber,
            String pPaymentType,
            String pStatusMessage) {
        date = pRequestDate;
        amount = pAmount;
        status = pStatus;
        mobileNumber = pMobileNumber;
        paymentType = pPaymentType;
        message = pStatusMessage;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getStatus() {
        return status;
    }
}
