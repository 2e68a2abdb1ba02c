/*
 * Collects the results of an allocation pass: the receivable allocations in the order they were
 * added, running totals for curtailment and future receivables, and optional due-allocation
 * parameters. Only the constructor and the add methods are package-private; the public setters
 * overwrite the totals outright. Both totals stay null, not zero, until the first non-null amount
 * is added.
 */
package com.mivofen.lsgs.allocation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class AllocationDecisionOutputs {
    /**
     * The getter returns this live list, so changes made through it show up here.
     */
    List<ADOReceivable> allocationsToPerform = new ArrayList<ADOReceivable>();
    DueAllocationParameters dueAllocationParameters;
    BigDecimal amountToCurtailment;
    BigDecimal amountToFutureReceivables;

    AllocationDecisionOutputs() {
    }

    void addAllocation(ADOReceivable adoReceivable) {
        allocationsToPerform.add(adoReceivable);
    }

    public List<ADOReceivable> getAllocationsToPerform() {
        return allocationsToPerform;
    }

    public DueAllocationParameters getDueAllocationParameters() {
        return dueAllocationParameters;
    }

    void setDueAllocationParameters(DueAllocationParameters dueAllocationParameters) {
        this.dueAllocationParameters = dueAllocationParameters;
    }

    public BigDecimal getAmountToCurtailment() {
        return amountToCurtailment;
    }

    public void setAmountToCurtailment(BigDecimal amountToCurtailment) {
        this.amountToCurtailment = amountToCurtailment;
    }

    public BigDecimal getAmountToFutureReceivables() {
        return amountToFutureReceivables;
    }

    public void setAmountToFutureReceivables(BigDecimal amountToFutureReceivables) {
        this.amountToFutureReceivables = amountToFutureReceivables;
    }

    /**
     * Null amounts are ignored. The first non-null amount becomes the total, and later ones are
     * added to it. Example: adding 50 and then 25 gives 75; if nothing is ever added, the getter
     * returns null.
     */
    void addCurtailment(BigDecimal amt) {
        if (null == amt) {
            return;
        }

        if (null == amountToCurtailment) {
            amountToCurtailment = amt;
        }
        else {
            amountToCurtailment = amountToCurtailment.add(amt);
        }
    }

    /**
     * Follows the same null-skipping accumulation rule as addCurtailment, applied to the
     * future-receivable total.
     */
    void addFutureReceivablePayment(BigDecimal amt) {
        if (null == amt) {
            return;
        }

        if (null == amountToFutureReceivables) {
            amountToFutureReceivables = amt;
        }
        else {
            amountToFutureReceivables = amountToFutureReceivables.add(amt);
        }
    }
}
