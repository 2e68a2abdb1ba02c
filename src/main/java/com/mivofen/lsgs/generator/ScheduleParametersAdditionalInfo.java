package com.mivofen.lsgs.generator;

import com.mivofen.commons.joda.LocalDateAdapter;
import com.mivofen.lsgs.pojo.SchedLoanData;
import com.mivofen.lsgs.pojo.ScheduleParameters;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.joda.time.LocalDate;

/**
 * This class captures additional information about a schedule which might not be 
 * pertinent or known in all situations, but which is useful.
 * 
 */

@XmlAccessorType(XmlAccessType.FIELD)
public class ScheduleParametersAdditionalInfo {

    private BigDecimal firstPaymentAmountPrePaid;
    /**
     * JAXB cannot bind a Joda LocalDate directly, so the adapter converts it and the schema type
     * writes it as xs:date.
     */
    @XmlSchemaType(name = "date")
    @XmlJavaTypeAdapter(LocalDateAdapter.class)
    private LocalDate originalStartDate;

    /**
     * Needed by JAXB; leaves both fields null, unlike the other constructors.
     */
    public ScheduleParametersAdditionalInfo() {
        super();
    }
    
    /**
     * Construct the set of additional info
     * @param firstPaymentAmountPrePaid  captures the amount of first payment that is already paid.
     * @param originalStartDate  captures the original start date
     */
    public ScheduleParametersAdditionalInfo(BigDecimal firstPaymentAmountPrePaid, LocalDate originalStartDate) {
        // Both values are stored as given; null is accepted.
        this.firstPaymentAmountPrePaid = firstPaymentAmountPrePaid;
        this.originalStartDate = originalStartDate;
    }

    /**
     * Construct default additional info, given the schedule parameters
     * 
     * @param scheduleParameters  the schedule parameters
     */
    public ScheduleParametersAdditionalInfo(ScheduleParameters scheduleParameters) {
        super();
        // The parameters and their loan data must be non-null. The original start date defaults to
        // the loan's start date, with nothing of the first payment prepaid.
        SchedLoanData sld = scheduleParameters.getSchedLoanData();
        originalStartDate = sld.getStartDate();
        firstPaymentAmountPrePaid = BigDecimal.ZERO;
    }

    /**
     * @return the firstPaymentAmountPrePaid
     */
    public BigDecimal getFirstPaymentAmountPrePaid() {
        return firstPaymentAmountPrePaid;
    }

    /**
     * @param firstPaymentAmountPrePaid the firstPaymentAmountPrePaid to set
     */
    public void setFirstPaymentAmountPrePaid(BigDecimal firstPaymentAmountPrePaid) {
        this.firstPaymentAmountPrePaid = firstPaymentAmountPrePaid;
    }

    /**
     * @return the originalStartDate
     */
    public LocalDate getOriginalStartDate() {
        return originalStartDate;
    }

    /**
     * @param originalStartDate the originalStartDate to set
     */
    public void setOriginalStartDate(LocalDate originalStartDate) {
        this.originalStartDate = originalStartDate;
    }

}
