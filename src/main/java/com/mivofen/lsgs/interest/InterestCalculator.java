package com.mivofen.lsgs.interest;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.joda.time.LocalDate;

@XmlAccessorType(XmlAccessType.FIELD)
public interface InterestCalculator {

    //interest calculator version
    public static final int INTEREST_TYPE_12_30_360 = 101;
    public static final int INTEREST_TYPE_DAILY = 102;
    public static final int INTEREST_TYPE_MONTH_BIASED = 103;

    // interest calculator sub versions
    public static final int SUB_VERSION_DEFAULT = 0; // aka not provided
    /**
     * Sub version 1 makes calculatesCombinedStubAndRegularPeriodInterest true in every calculator.
     * The daily calculator also reads 1 as daily rounding, and the month-biased one reads the sub
     * version as a due day of month.
     */
    public static final int SUB_VERSION_ROUNDING_STUB_PERIOD = 1;
    
    /*
     * Calculates interest that is not rounded.
     */
    public BigDecimal calculateHighPrecisionInterest(LocalDate loanStartDate, LocalDate fromDate, LocalDate toDate, BigDecimal scheduledBalance, BigDecimal actualBalance, BigDecimal interestRate);
    
    /*
     * Calculates rounded interest.
     */
    public BigDecimal calculateInterest(LocalDate loanStartDate, LocalDate fromDate, LocalDate toDate, BigDecimal scheduledBalance, BigDecimal actualBalance, BigDecimal interestRate);

    /*
     * indicates whether calculator takes into account both stub (or MMR) and regular period
     */
    public boolean calculatesCombinedStubAndRegularPeriodInterest();
    
}
