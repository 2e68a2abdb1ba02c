/*
 * Prices a period on a 30/360 basis. calculateYMD breaks the span into years, months and days,
 * padding the leading partial month to 30 days. calculateHighPrecisionInterest charges one 360th
 * of a year's interest for each resulting day. The start is first moved past any zero-interest
 * window, and a 31st is charged only when the period starts in the loan's first month, after its
 * first day.
 */
package com.mivofen.lsgs.interest;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.joda.time.LocalDate;

@XmlAccessorType(XmlAccessType.FIELD)
public class Std_30_360_Interest_Calculator extends AbstractInterestCalculator {

    public Std_30_360_Interest_Calculator(final InterestCalculatorParameters intCalcParams) {
        super(intCalcParams);
    }
    
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class YMD {
        public int years;
        public int months;
        public int days;
        
        YMD(final int years, final int months, final int days) {
            this.years = years;
            this.months = months;
            this.days = days;
        }
        
        @Override
        public String toString() {
            return "" + years + "y, " + months + "m, " + days + "d";
        }
    }

    public YMD calculateYMD(LocalDate fromDate, LocalDate toDate, boolean canChargeFirst31st) {
        
        int y = 0;
        int m = 0;
        int d = 0;
        
        
        // A start that is not on the 1st is walked day by day to the next month. Stepping from the
        // month's last day onto the 1st adds 3 after the 28th, 2 after the 29th, 1 after the 30th,
        // and 1 after the 31st only when charging it, so Apr 15 to May 1 and Feb 15 to Mar 1 both
        // give 16. If toDate comes first, plain calendar days are counted.
        if (fromDate.getDayOfMonth() != 1) {
            LocalDate lookAhead;
            while (true) {
                lookAhead = fromDate.plusDays(1);
                if (lookAhead.isAfter(toDate)) {
                    break;
                }
                if (lookAhead.getDayOfMonth() == 1) {
                    switch(fromDate.getDayOfMonth()) {
                    case 28: d++;
                    case 29: d++;
                    case 30: d++;
                      break;
                    
                    case 31: if (canChargeFirst31st) {
                                d++;
                             }
                             break;
                             
                    default: break;
                    }
                    fromDate = lookAhead;
                    break;
                }
                d++;
                fromDate = lookAhead;
            }
        }
        
        
        LocalDate lookAhead;
        while (true) {
            lookAhead = fromDate.plusYears(1);
            if (lookAhead.isAfter(toDate)) {
                break;
            }
            fromDate = lookAhead;
            y++;
        }

        while (true) {
            lookAhead = fromDate.plusMonths(1);
            if (lookAhead.isAfter(toDate)) {
                break;
            }
            fromDate = lookAhead;
            m++;
        }

        // What remains after the whole months is less than a month and is counted in plain
        // calendar days.
        while (fromDate.isBefore(toDate)) {
            fromDate = fromDate.plusDays(1);
            d++;
        }
        
        m = m + d/30;
        d = d%30;
        y = y + m/12;
        m = m%12;
        
        return new YMD(y, m, d);
    }
    
    @Override
    public BigDecimal calculateHighPrecisionInterest(LocalDate loanStartDate, LocalDate fromDate, LocalDate toDate,
            BigDecimal scheduledBalance, BigDecimal actualBalance, BigDecimal interestRate) {
        
        LocalDate adjFromDate = adjustStartDateForZeroInterest(loanStartDate, fromDate);
        
        // Equal or reversed dates, or a zero-interest window that covers the whole period, give
        // zero.
        if (!adjFromDate.isBefore(toDate)) {
            return BigDecimal.ZERO;
        }
        
        // note that this does have precision issues when dealing with small fractional rates (ex. 0.00001 vs 0.0000099)
        double dailyInterest = scheduledBalance.doubleValue() * interestRate.doubleValue() / 360.0d;
        
        
        // the 31st is only charged when the period starts in the loan's starting month, after its first day
        boolean canCharge31st = loanStartDate.getMonthOfYear() == fromDate.getMonthOfYear()
                && loanStartDate.getYear() == fromDate.getYear() && loanStartDate.getDayOfMonth() > 1;

        YMD vals = calculateYMD(adjFromDate, toDate, canCharge31st);

        // Example: 1000 at 0.06 gives 1/6 per day, and 1 year, 2 months and 3 days make 423 days,
        // about 70.50; the BigDecimal keeps the double's full binary expansion until
        // calculateInterest rounds it.
        double totalInterest = (360.0d*vals.years + 30.0d*vals.months + vals.days) * dailyInterest;

        return new BigDecimal(totalInterest);
    }
   
}
