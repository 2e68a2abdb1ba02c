/*
 * Holds a loan's scheduling inputs: the effective, start, first-payment-due and rescission-limit
 * dates, plus the fixed first payment, interest rate, initial balance, payment, initial pro-rata
 * interest and APR. The fields map to columns of an embedding entity and to XML. In XML the Joda
 * dates pass through LocalDateAdapter and are typed as xs:date. merge overlays only the non-null
 * fields of another instance, and clone copies it. ScheduleParameters reads the start and
 * first-payment-due dates from here to settle the first due date.
 */
package com.mivofen.lsgs.pojo;

import com.mivofen.commons.joda.LocalDateAdapter;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.joda.time.LocalDate;

@Embeddable
@XmlAccessorType(XmlAccessType.FIELD)
public class SchedLoanData implements Cloneable {

    /**
     * XmlSchemaType marks the element as xs:date in a generated schema. The adapter converts
     * between the Joda LocalDate and its XML text, because JAXB has no built-in binding for Joda
     * types.
     */
    @Column(name="effective_date")
    @XmlSchemaType(name="date")
    @XmlJavaTypeAdapter(LocalDateAdapter.class)
    private LocalDate effectiveDate;

    @Column(name="start_date")
    @XmlSchemaType(name="date")
    @XmlJavaTypeAdapter(LocalDateAdapter.class)
    private LocalDate startDate;
    
    /**
     * Optional. When it is null, ScheduleParameters.getOrComputeFirstPaymentDate derives the date
     * from startDate through the payment scheduler instead.
     */
    @Column(name="first_payment_due_date")
    @XmlSchemaType(name="date")
    @XmlJavaTypeAdapter(LocalDateAdapter.class)
    private LocalDate firstPaymentDueDate;
    
    @Column(name="fixed_first_payment_amount", scale=2, precision=10)
    private BigDecimal fixedFirstPaymentAmount;
    
    /**
     * Rates keep six decimals within twelve digits, up to 999999.999999, while the money columns
     * keep two decimals.
     */
    @Column(name="interest_rate", scale=6, precision=12)
    private BigDecimal interestRate;
    
    @Column(name="initial_balance", scale=2, precision=10)
    private BigDecimal initialBalance;
    
    @Column(name="payment", scale=2, precision=10)
    private BigDecimal payment;
    
    @Column(name="initial_prorata_interest", scale=2, precision=10)
    private BigDecimal initialProrataInterest;
    
    @Column(name="apr", scale=6, precision=12)
    private BigDecimal apr;
    
    @Column(name="rescission_date_limit")
    @XmlSchemaType(name="date")
    @XmlJavaTypeAdapter(LocalDateAdapter.class)
    private LocalDate rescissionDateLimit;
    
    /**
     * Shallow copy via Object.clone. Joda LocalDate, like BigDecimal, is immutable, so the copy
     * and the original cannot change each other's values.
     */
    @Override
    public SchedLoanData clone() throws CloneNotSupportedException {
        return (SchedLoanData)super.clone();
    }

    public LocalDate getStartDate() {
        return startDate;
    }

    public void setStartDate(LocalDate startDate) {
        this.startDate = startDate;
    }

    public LocalDate getFirstPaymentDueDate() {
        return firstPaymentDueDate;
    }
    
    public void setFirstPaymentDueDate(LocalDate firstPaymentDueDate) {
        this.firstPaymentDueDate = firstPaymentDueDate;
    }

    public BigDecimal getFixedFirstPaymentAmount() {
        return fixedFirstPaymentAmount;
    }

    public void setFixedFirstPaymentAmount(BigDecimal fixedFirstPaymentAmount) {
        this.fixedFirstPaymentAmount = fixedFirstPaymentAmount;
    }

    public BigDecimal getInterestRate() {
        return interestRate;
    }

    public void setInterestRate(BigDecimal interestRate) {
        this.interestRate = interestRate;
    }

    public BigDecimal getInitialBalance() {
        return initialBalance;
    }

    public void setInitialBalance(BigDecimal initialBalance) {
        this.initialBalance = initialBalance;
    }

    public BigDecimal getPayment() {
        return payment;
    }

    public void setPayment(BigDecimal payment) {
        this.payment = payment;
    }

    public BigDecimal getInitialProrataInterest() {
        return initialProrataInterest;
    }

    public void setInitialProrataInterest(BigDecimal initialProrataInterest) {
        this.initialProrataInterest = initialProrataInterest;
    }

    public BigDecimal getApr() {
        return apr;
    }

    public void setApr(BigDecimal apr) {
        this.apr = apr;
    }

    public LocalDate getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(LocalDate effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public LocalDate getRescissionDateLimit() {
        return rescissionDateLimit;
    }

    public void setRescissionDateLimit(LocalDate rescissionDateLimit) {
        this.rescissionDateLimit = rescissionDateLimit;
    }
    
    /**
     * Non-null fields of sld overwrite the matching fields here, and nulls keep the current value.
     * So merge never clears a date or amount, and a null sld does nothing. Example: merging an
     * instance that only has payment 250.00 into one with payment 240.00 and APR 12.5 gives
     * payment 250.00 and APR 12.5. The order of the checks has no effect because each touches a
     * different field.
     */
    public void merge(SchedLoanData sld) {
        if (sld == null) {
            return;
        }
        BigDecimal bd = sld.getApr();
        if (bd != null) {
            setApr(bd);
        }
        LocalDate ed = sld.getEffectiveDate();
        if (ed != null) {
            setEffectiveDate(ed);
        }
        LocalDate fpdd = sld.getFirstPaymentDueDate();
        if (fpdd != null) {
            setFirstPaymentDueDate(fpdd);
        }
        bd = sld.getFixedFirstPaymentAmount();
        if (bd != null) {
            setFixedFirstPaymentAmount(bd);
        }
        bd = sld.getInitialBalance();
        if (bd != null) {
            setInitialBalance(bd);
        }
        bd = sld.getInitialProrataInterest();
        if (bd != null) {
            setInitialProrataInterest(bd);
        }
        bd = sld.getInterestRate();
        if (bd != null) {
            setInterestRate(bd);
        }
        bd = sld.getPayment();
        if (bd != null) {
            setPayment(bd);
        }
        LocalDate sd = sld.getStartDate();
        if (sd != null) {
            setStartDate(sd);
        }
        LocalDate rd = sld.getRescissionDateLimit();
        if (rd != null) {
            setRescissionDateLimit(rd);
        }
    }

    @Override
    public String toString() {
        // Amounts print with a dollar prefix, so a null amount shows as "$null" and a null date as
        // "null".
        return "Start Date=" + getStartDate() + 
                ", Effective Date= " + getEffectiveDate() +
                ", FPD=" + getFirstPaymentDueDate() + 
                ", Fixed 1st Pmt Amt=$" + getFixedFirstPaymentAmount() + 
                ", Int Rate=" + getInterestRate() +
                ", Initial Balance=$" + getInitialBalance() +
                ", Pmt=$" + getPayment() +   
                ", Initial Pro-rata Interest=$" + getInitialProrataInterest()+
                ", APR=" + getApr() + 
                ", Rescission Date Limit= " + getRescissionDateLimit(); 
    }
}
