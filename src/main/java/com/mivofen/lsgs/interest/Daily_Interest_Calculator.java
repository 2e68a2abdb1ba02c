/*
 * Computes actual-day interest. The period, after any zero-interest window, is split into days
 * falling in leap and non-leap years, and each group is priced against a 366- or 365-day year. Sub
 * version 1 charges the currency-rounded annual interest per whole year plus per-day interest for
 * leftover days. Any other sub version multiplies the unrounded annual interest by the exact
 * fraction of a year.
 */
package com.mivofen.lsgs.interest;

import com.mivofen.lsgs.generator.GeneratorConstants;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.joda.time.Days;
import org.joda.time.LocalDate;

@XmlAccessorType(XmlAccessType.FIELD)
public class Daily_Interest_Calculator extends AbstractInterestCalculator implements InterestCalculator {

    /**
     * Any sub version other than 1, null included, takes the unrounded path. Sub version 1 also
     * makes calculatesCombinedStubAndRegularPeriodInterest return true, because it has the same
     * value as SUB_VERSION_ROUNDING_STUB_PERIOD.
     */
    public static final int SUB_VERSION_ROUND_TOTAL_ONLY = 0;
    public static final int SUB_VERSION_ROUND_DAILY_INTEREST = 1; // rounding of annual interest and daily interest

    
    public Daily_Interest_Calculator(final InterestCalculatorParameters intCalcParams) {
        super(intCalcParams);
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    static class DaysBetween {
        int nonLeapYearDays;
        int leapYearDays;
        
        /**
         * Adds the days from d1 up to but not including d2 to the bucket of d1's year; a d1 that
         * is not before d2 adds nothing, so both dates must lie in one year or d2 must be the next
         * January 1st.
         */
        final void adjustFor(final LocalDate d1, final LocalDate d2) {
            int days = 0;
            if (d1.isBefore(d2)) {
                days = Days.daysBetween(d1, d2).getDays();
            }
            if (d1.year().isLeap()) {
                leapYearDays += days;
            }
            else {
                nonLeapYearDays += days;
            }
        }
        
        /**
         * Example: 2019-12-01 to 2020-03-01 adds 31 non-leap days up to 2020-01-01, then 60 leap
         * days; equal or reversed dates leave both counts at zero.
         */
        DaysBetween(final LocalDate fromDt, final LocalDate toDt) {
            LocalDate fd = fromDt;
            LocalDate nextFd;
            
            while (fd.getYear() < toDt.getYear()) {
                nextFd = fd.withDayOfYear(1).plusYears(1);
                adjustFor(fd, nextFd);
                fd = nextFd;
            }
            
            adjustFor(fd, toDt);
        }        
    }
    
    
    
    
    @Override
    public BigDecimal calculateHighPrecisionInterest(LocalDate loanStartDate, LocalDate fromDate, LocalDate toDate, BigDecimal scheduledBalance, BigDecimal actualBalance, BigDecimal interestRate) {

        LocalDate adjFromDate = adjustStartDateForZeroInterest(loanStartDate, fromDate);

        DaysBetween db = new DaysBetween(adjFromDate, toDate);
        
        BigDecimal annualInterest = scheduledBalance.multiply(interestRate);
        BigDecimal annualInterestRounded = annualInterest.setScale(GeneratorConstants.SCALE_CURRENCY, RoundingMode.HALF_UP);
        
        if (getCalculatorSubVersion() != null && getCalculatorSubVersion().intValue() == SUB_VERSION_ROUND_DAILY_INTEREST) {
            BigDecimal nonLeapDailyInterest = annualInterest.divide(new BigDecimal("365.0"), GeneratorConstants.SCALE_FULL_PRECISION, RoundingMode.HALF_UP);
            BigDecimal leapDailyInterest = annualInterest.divide(new BigDecimal("366.0"), GeneratorConstants.SCALE_FULL_PRECISION, RoundingMode.HALF_UP);
    
            // Whole years are counted per bucket, so 200 leap days plus 200 non-leap days make no
            // whole year and are all priced per day.
            int years = db.leapYearDays/366 + db.nonLeapYearDays/365;
            int remainderNonLeapDays = db.nonLeapYearDays%365;
            int remainderLeapDays = db.leapYearDays%366;

            // Example: a balance of 1000 at 0.05 gives 50.00 per year; 400 non-leap days are 1
            // year plus 35 days, so 50.00 + 35 × 50/365, about 54.79.
            BigDecimal annual = annualInterestRounded.multiply(new BigDecimal(years));
            BigDecimal nonLeap = nonLeapDailyInterest.multiply(new BigDecimal(remainderNonLeapDays));
            BigDecimal leap = leapDailyInterest.multiply(new BigDecimal(remainderLeapDays));
            
            return annual.add(nonLeap).add(leap);
        }
        
        // standard, non-rounded case
        BigDecimal nonLeapYears = new BigDecimal(db.nonLeapYearDays).divide(new BigDecimal(365),
                GeneratorConstants.SCALE_FULL_PRECISION, RoundingMode.HALF_UP);
        BigDecimal leapYears = new BigDecimal(db.leapYearDays).divide(new BigDecimal(366),
                GeneratorConstants.SCALE_FULL_PRECISION, RoundingMode.HALF_UP);
        
        // Example: 31 non-leap and 60 leap days give 31/365 + 60/366, about 0.2489 years, which at
        // 50 a year is about 12.44 before rounding.
        BigDecimal totalYears = nonLeapYears.add(leapYears);
        
        return annualInterest.multiply(totalYears);
    }
        
}
