/*
 * Holds how one payment total splits across past receivables, outstanding fees and future
 * receivables. The fields are final, there are no setters, and the package-private constructor
 * limits creation to this package.
 */
package com.mivofen.lsgs.allocation;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class AllocationDecision {

    private final BigDecimal totalAmountToApply;
    private final BigDecimal applyToPastReceivables;
    private final BigDecimal applyToOutstandingFees;
    private final BigDecimal applyToFutureReceivables;

    /**
     * Stores the arguments as given. It does not check that the three parts sum to totalAmount,
     * and null values are kept as they are.
     */
    AllocationDecision(BigDecimal totalAmount, BigDecimal pastReceivables, BigDecimal outstandingFees, BigDecimal futureReceivables) {
        this.totalAmountToApply = totalAmount;
        this.applyToPastReceivables = pastReceivables;
        this.applyToOutstandingFees = outstandingFees;
        this.applyToFutureReceivables = futureReceivables;
    }

    public BigDecimal getApplyToPastReceivables() {
        return applyToPastReceivables;
    }

    public BigDecimal getApplyToOutstandingFees() {
        return applyToOutstandingFees;
    }

    public BigDecimal getApplyToFutureReceivables() {
        return applyToFutureReceivables;
    }

    public BigDecimal getTotalAmountToApply() {
        return totalAmountToApply;
    }

}
