/*
 * Describes one scheduled receivable: the due date and total due amount kept by BasicPayment, plus
 * the interest, unpaid interest, fee and remaining loan balance tied to it, and the receivable
 * type. Principal is never stored; getPrincipalAmount derives it from the due amount, interest and
 * fee. The type predicates compare receivableType by identity, and toString renders either a short
 * or a full one-line summary. The no-arg constructor and field-level access let JAXB fill the
 * fields directly.
 */
package com.mivofen.lsgs.generator;

import com.mivofen.lsgs.allocation.ReceivableType;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.joda.time.LocalDate;

/**
 * An expected payment includes some additional information that is useful
 * for comparing a schedule to actual payments.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ExpectedPayment extends BasicPayment {

    private BigDecimal interestAmount;
    private BigDecimal unpaidInterestAmount;
    private BigDecimal loanBalance;
    private BigDecimal feeAmount;
    /**
     * Decides which of the isXxxReceivable predicates answers true; when null, each predicate
     * returns false.
     */
    private ReceivableType receivableType;
    
    /**
     * Date and total amount go to the superclass, and the remaining values are stored as given,
     * with no check that interest plus fee stays within the due amount.
     */
    public ExpectedPayment(LocalDate dueDate, BigDecimal dueAmount, 
                            ReceivableType receivableType,
                            BigDecimal interestAmount, 
                            BigDecimal unpaidInterestAmount, 
                            BigDecimal feeAmount,
                            BigDecimal loanBalance) {
        super(dueDate, dueAmount);
        this.receivableType = receivableType;
        this.interestAmount = interestAmount;
        this.unpaidInterestAmount = unpaidInterestAmount;
        this.feeAmount = feeAmount;
        this.loanBalance = loanBalance;
    }
    
    public ExpectedPayment() {
        // required no-arg constructor for JAXB
    }

    /**
     * @return the interestAmount
     */
    public BigDecimal getInterestAmount() {
        return interestAmount;
    }

    /**
     * @param interestAmount the interestAmount to set
     */
    public void setInterestAmount(BigDecimal interestAmount) {
        this.interestAmount = interestAmount;
    }

    /**
     * @return the unpaidInterestAmount
     */
    public BigDecimal getUnpaidInterestAmount() {
        return unpaidInterestAmount;
    }

    /**
     * @param unpaidInterestAmount the unpaidInterestAmount to set
     */
    public void setUnpaidInterestAmount(BigDecimal unpaidInterestAmount) {
        this.unpaidInterestAmount = unpaidInterestAmount;
    }

    /**
     * @return the loanBalance
     */
    public BigDecimal getLoanBalance() {
        return loanBalance;
    }

    /**
     * @param loanBalance the loanBalance to set
     */
    public void setLoanBalance(BigDecimal loanBalance) {
        this.loanBalance = loanBalance;
    }

    /**
     * @return the feeAmount
     */
    public BigDecimal getFeeAmount() {
        return feeAmount;
    }

    /**
     * @param feeAmount the feeAmount to set
     */
    public void setFeeAmount(BigDecimal feeAmount) {
        this.feeAmount = feeAmount;
    }

    /**
     * @return the receivableType
     */
    public ReceivableType getReceivableType() {
        return receivableType;
    }

    /**
     * @param receivableType the receivableType to set
     */
    public void setReceivableType(ReceivableType receivableType) {
        this.receivableType = receivableType;
    }

    /**
     * Principal is what is left of the due amount after interest and fee, e.g. due 100.00,
     * interest 12.50, fee 5.00 gives 82.50. Both fields must be non-null, since
     * BigDecimal.subtract throws NullPointerException on null, which matters after the no-arg
     * constructor.
     */
    public BigDecimal getPrincipalAmount() {
        return getDueAmount().subtract(interestAmount).subtract(feeAmount);
    }
    
    public boolean isLateFeeReceivable() {
        return receivableType == ReceivableType.LateFeeReceivable;
    }
    
    /**
     * Covers both late and other fees, so every late fee receivable also counts as a fee
     * receivable.
     */
    public boolean isFeeReceivable() {
        return receivableType == ReceivableType.LateFeeReceivable
            || receivableType == ReceivableType.OtherFeeReceivable;
    }
    
    public boolean isScheduledReceivable() {
        return receivableType == ReceivableType.ScheduledReceivable;
    }
    
    @Override
    public String toString() {
        return toString(false);
    }
    
    /**
     * Passing true prints only date and amount and skips getPrincipalAmount and
     * receivableType.name(). Passing false needs interest, fee and receivableType set, or it
     * throws NullPointerException.
     */
    public String toString(boolean dateAndAmountOnly) {
        return "Expected Payment on " + getDueDate() + ": $" + getDueAmount()
                + (dateAndAmountOnly ? "" :
                        " (P=$" + getPrincipalAmount() + ", I=$" + getInterestAmount() 
                        + ", F=$" + getFeeAmount()
                        + "). Bal=$" + getLoanBalance() 
                        + ". UI=$" + getUnpaidInterestAmount() 
                        + " " + receivableType.name());
    }
}
