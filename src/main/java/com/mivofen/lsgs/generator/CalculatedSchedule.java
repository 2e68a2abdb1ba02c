package com.mivofen.lsgs.generator;

import com.mivofen.lsgs.pojo.ScheduleParameters;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.joda.time.LocalDate;

/**
 * Represents the payment schedule which was produced by the schedule generator.
 * 
 * @see ScheduleGenerator#calculateSchedule(ScheduleParameters)
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class CalculatedSchedule {
    
    /**
     * The array passed to the constructor is kept by reference, and the getter returns that same
     * array, so changes made through either are seen here.
     */
    private ExpectedPayment scheduleOfPayments[]; 
    private ScheduleParameters scheduleParameters;
    private BigDecimal firstDueAmountAdjustedAmount;
    
    public CalculatedSchedule(ScheduleParameters scheduleParameters, ExpectedPayment scheduleOfPayments[], BigDecimal firstDueAmountAdjustedAmount) {
        this.scheduleOfPayments = scheduleOfPayments;
        this.scheduleParameters = scheduleParameters;
        this.firstDueAmountAdjustedAmount = firstDueAmountAdjustedAmount;
    }

    /**
     * Needed by JAXB; leaves every field null, which isEmptySchedule treats as empty.
     */
    public CalculatedSchedule() {
    }

    /**
     * An empty schedule is defined as one which either has no ExpectedPayments 
     * or has one ExpectedPayment for $0.00.
     * 
     * @return true if this CalculatedSchedule has no (or an empty) schedule.
     */
    public boolean isEmptySchedule() {
        // a schedule is empty: no list, zero-length list, or a single zero payment
        if ( scheduleOfPayments == null ) {
            return true;
        }
        if ( scheduleOfPayments.length == 0 ) {
            return true;
        }
        if ( scheduleOfPayments.length > 1 ) {
            return false;
        }
        // compareTo ignores scale, so a due amount of 0 and one of 0.00 both count as zero; equals
        // would not.
        return scheduleOfPayments[0].getDueAmount().compareTo(BigDecimal.ZERO) == 0;
    }

    /**
     * @param aDate  a date
     * @return the first ExpectedPayment whose due date is on or after the given date, 
     *         or null, if this CalculatedSchedule has no payments or the given date follows the last expected payment.
     */
    public ExpectedPayment getPaymentForDate(LocalDate aDate) {
        if ( isEmptySchedule() ) {
            return null;
        }
        
        // scan for the first payment date which is not before aDate
        for ( ExpectedPayment exp : scheduleOfPayments ) {
            // Returns the first match in array order; this is the earliest due date on or after
            // aDate only when the array is sorted by date.
            if ( ! exp.getDueDate().isBefore(aDate)) {
                return exp;
            }
        }
        return null;
    }
    
    
    /**
     * @param exp  a reference to an ExpectedPayment which is contained in this CalculatedSchedule
     * @return  the ExpectedPayment which comes immediately after the given 'exp' payment
     */
    public ExpectedPayment getPaymentAfter(ExpectedPayment exp) {
        if ( isEmptySchedule() ) {
            return null;
        }

        // Matches by reference, not equals. The loop stops before the last element, so the last
        // payment, or one not held here, yields null.
        for ( int i = 0 ; i < scheduleOfPayments.length - 1 ; i++ ) {
            if ( exp == scheduleOfPayments[i] ) {
                return scheduleOfPayments[i + 1];
            }
        }
        return null;
    }
    
    /**
     * @return the scheduleOfPayments
     */
    public ExpectedPayment[] getScheduleOfPayments() {
        return scheduleOfPayments;
    }

    /**
     * @return the scheduleParameters
     */
    public ScheduleParameters getScheduleParameters() {
        return scheduleParameters;
    }

    /**
     * @return the number of payments in this CalculatedSchedule
     */
    public int getNumberOfPayments() {
        // Needs a non-null payment array, unlike isEmptySchedule.
        return scheduleOfPayments.length;
    }
    
    /**
     * @param pmtIndex  the index of a payment (zero-relative)
     * @return the indicated payment
     */
    public ExpectedPayment getPaymentNumber(int pmtIndex) {
        return scheduleOfPayments[pmtIndex];
    }

    public BigDecimal getFirstDueAmountAdjustedAmount() {
        return firstDueAmountAdjustedAmount;
    }

    @Override
    public String toString() {
        return toString(0);
    }
    /**
     * nPayments limits how many payments are listed; 0 or less lists them all. With 5 payments and
     * nPayments 2, two are printed, followed by ", and 3 more...".
     */
    public String toString(int nPayments) {
        StringBuilder sb = new StringBuilder();
        sb.append("1stDueAmt Adj: $").append(firstDueAmountAdjustedAmount).append(", [\n");
        if (scheduleOfPayments != null) {
            int i = 0, paymentCount = scheduleOfPayments.length; 
            for (ExpectedPayment ep : scheduleOfPayments) {
                sb.append("(#").append(Integer.toString(i+1)).append(" ")
                    .append(ep.getDueDate())
                    .append(", $").append(ep.getDueAmount())
                    .append(", P=$").append(ep.getPrincipalAmount())
                    .append(", I=$").append(ep.getInterestAmount())
                    .append(", UPI=$").append(ep.getUnpaidInterestAmount())
                    .append(", Bal=$").append(ep.getLoanBalance())
                    .append(")");
                if (++i == nPayments) {
                    if (paymentCount - nPayments > 0) {
                        sb.append(", and ").append(paymentCount - nPayments).append(" more...");
                    }
                    break;
                }
                if (i < paymentCount) {
                    sb.append(",\n");
                }
            }
        }
        sb.append("]");
        return sb.toString();
    }
    
    

}
