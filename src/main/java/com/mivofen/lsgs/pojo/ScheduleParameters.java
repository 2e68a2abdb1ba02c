/*
 * Groups a schedule's four parameter sets (schedule, loan, fee and delinquency) as embedded
 * objects, and builds the interest calculator and payment scheduler from them. Each getter creates
 * an empty sub-object when none exists, so callers can chain calls without null checks. merge
 * overlays another instance through each sub-object's own merge, and deepCopy clones each
 * sub-object. The first payment due date comes from the loan data when set; otherwise the payment
 * scheduler computes it from the start date.
 */
package com.mivofen.lsgs.pojo;

import com.mivofen.lsgs.interest.InterestCalculator;
import com.mivofen.lsgs.interest.InterestCalculatorFactory;
import com.mivofen.lsgs.interest.InterestCalculatorParameters;
import com.mivofen.lsgs.payment.PaymentScheduler;
import com.mivofen.lsgs.payment.PaymentSchedulerFactory;

import java.math.BigDecimal;

import javax.persistence.Embeddable;
import javax.persistence.Embedded;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlTransient;

import org.joda.time.LocalDate;

@Embeddable
@XmlAccessorType(XmlAccessType.FIELD)
public class ScheduleParameters implements Cloneable {

    
    @Embedded
    private SchedData schedData;

    @Embedded
    private SchedLoanData schedLoanData;

    @Embedded
    private SchedFeeData schedFeeData;

    @Embedded
    private SchedDelinquencyData schedDelinquencyData;

    public SchedData getSchedData() {
        if (schedData == null) {
            schedData = new SchedData();
        }
        return schedData;
    }

    /**
     * Clones each sub-object that is present and leaves absent ones null in the copy, so the
     * copy's state matches this one's. Setters on the copy's sub-objects then don't alter this
     * instance's sub-objects. A CloneNotSupportedException is rethrown unchecked.
     */
    public ScheduleParameters deepCopy() {
        ScheduleParameters ret = new ScheduleParameters();
        try {
            if (schedData != null) {
                ret.schedData = schedData.clone();
            }
            if (schedLoanData != null) {
                ret.schedLoanData = schedLoanData.clone();
            }
            if (schedFeeData != null) {
                ret.schedFeeData = schedFeeData.clone();
            }
            if (schedDelinquencyData != null) {
                ret.schedDelinquencyData = schedDelinquencyData.clone();
            }
            return ret;
        } catch (CloneNotSupportedException ex) {
            throw new RuntimeException("Error cloning ScheduleParameters sub-entities", ex);
        }
    }
    
    public void setSchedData(SchedData schedData) {
        this.schedData = schedData;
    }

    public SchedLoanData getSchedLoanData() {
        if (schedLoanData == null) {
            schedLoanData = new SchedLoanData();
        }
        return schedLoanData;
    }

    public void setSchedLoanData(SchedLoanData schedLoanData) {
        this.schedLoanData = schedLoanData;
    }

    public SchedFeeData getSchedFeeData() {
        if (schedFeeData == null) {
            schedFeeData = new SchedFeeData();
        }
        return schedFeeData;
    }

    public void setSchedFeeData(SchedFeeData schedFeeData) {
        this.schedFeeData = schedFeeData;
    }

    public SchedDelinquencyData getSchedDelinquencyData() {
        if (schedDelinquencyData == null) {
            schedDelinquencyData = new SchedDelinquencyData();
        }
        return schedDelinquencyData;
    }

    public void setSchedDelinquencyData(SchedDelinquencyData schedDelinquencyData) {
        this.schedDelinquencyData = schedDelinquencyData;
    }
        
    @Transient
    public InterestCalculator getInterestCalculator() {
        return InterestCalculatorFactory.getInterestCalculator(assembleInterestCalculatorParameters());
    }
    
    @Transient
    public PaymentScheduler getPaymentScheduler() {
        // The factory gets the version, sub-version and two payment parameters from the schedule
        // data. If getScheduleVersion() returns null, the intValue() call throws
        // NullPointerException.
        return PaymentSchedulerFactory.getPaymentScheduler(getSchedData().getScheduleVersion().intValue(), 
                getSchedData().getScheduleSubVersion(), 
                getSchedData().getPaymentParam1(), 
                getSchedData().getPaymentParam2());        
    }
    
    @Transient
    public LocalDate getOrComputeFirstPaymentDate() {
        LocalDate fpdd = getSchedLoanData().getFirstPaymentDueDate();
        if (fpdd != null) {
            return fpdd;
        }
        return computeDefaultFirstPaymentDueDate();
    }
    
    /**
     * Asks the payment scheduler for the due date based on the loan start date, passing null as
     * the second argument. Any stored first payment due date is ignored here.
     */
    @Transient
    public LocalDate computeDefaultFirstPaymentDueDate() {
        LocalDate startDate = getSchedLoanData().getStartDate();
        PaymentScheduler ps = getPaymentScheduler();
        return ps.getFirstPaymentDueDate(startDate, null);
    }
    
    /**
     * Shortcut to the loan data's rate, null when no rate is set. Transient keeps it out of
     * persistence, and XmlTransient keeps it out of XML binding.
     */
    @Transient
    @XmlTransient
    public BigDecimal getInterestRate() {
        SchedLoanData sld = getSchedLoanData();
        if (sld == null) {
            return null;
        }
        return sld.getInterestRate();
    }
    
    /**
     * Delegates to the schedule data, which getSchedData creates if absent.
     */
    public InterestCalculatorParameters assembleInterestCalculatorParameters() {
        SchedData sd = getSchedData();
        if (sd == null) {
            return null;
        }
        return sd.assembleInterestCalculatorParameters();
    }

    /**
     * sp must not be null, because its fields are read directly. Reading sp's fields rather than
     * its getters leaves sp unchanged and passes an absent sub-object as null, which the three
     * shown sub-merges ignore. Because the getters create missing sub-objects, each merge runs on
     * a non-null target. Example: if this has no fee data and sp's fee data has late fee version
     * 4, an empty fee object is created and then gets version 4.
     */
    public void merge(ScheduleParameters sp) {
        
        // 'Deep' merge: sub-entities get individual treatment;
        // null values in the incoming sub-entities leave the original values in place
        
        SchedData sd = getSchedData();
        if (sd != null) {
            sd.merge(sp.schedData);
        } else {
            schedData = sp.schedData;
        }
        SchedDelinquencyData sdd = getSchedDelinquencyData();
        if (sdd != null) {
            sdd.merge(sp.schedDelinquencyData);
        } else {
            schedDelinquencyData = sp.schedDelinquencyData;
        }
        SchedFeeData sfd = getSchedFeeData();
        if (sfd != null) {
            sfd.merge(sp.schedFeeData);
        } else {
            schedFeeData = sp.schedFeeData;
        }
        
        SchedLoanData sld = getSchedLoanData();
        if (sld != null) {
            sld.merge(sp.schedLoanData);
        } else {
            schedLoanData = sp.schedLoanData;
        }
    }

    @Override
    public String toString() {
        // Calls the lazy getters, so printing an instance creates any missing sub-objects as a
        // side effect.
        return "Schedule: (" + getSchedData().toString() + "), " +
                "Loan: (" + getSchedLoanData().toString() + "), " +
                "Fee: (" + getSchedFeeData().toString() + "), " +
                "Delinquency: (" + getSchedDelinquencyData().toString() + ")";
    }
}
