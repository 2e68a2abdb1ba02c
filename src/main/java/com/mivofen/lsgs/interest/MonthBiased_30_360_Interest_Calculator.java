/*
 * Counts a 30/360 period by giving each calendar day a weight, so that February's last day and
 * March 1st together make up the days February lacks. The sub version, taken as a due day of
 * month, decides how that weight is split between the two days. calculateYMD walks to the next
 * month start, then takes whole years, whole months and leftover days, and finally folds every 30
 * days into a month and every 12 months into a year.
 */
package com.mivofen.lsgs.interest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.joda.time.LocalDate;

@XmlAccessorType(XmlAccessType.FIELD)
public class MonthBiased_30_360_Interest_Calculator extends Std_30_360_Interest_Calculator {
    
    public MonthBiased_30_360_Interest_Calculator(final InterestCalculatorParameters intCalcParams) {
        super(intCalcParams);
        // The febFactor field initializer runs before this body although it is declared later, so
        // the value set here is kept.
        if (getCalculatorSubVersion() != null) {
            setFebFactor(getCalculatorSubVersion().intValue());
        }
    }
    
    private byte febFactor = 0;

    /**
     * Days above 15 are folded back for semimonthly dates: 28 becomes 13 and gives factor 2, 29
     * becomes 14 and gives 1, and every other day gives 0.
     */
    private void setFebFactor(int dueDOM) {
        if (dueDOM > 15) {
            dueDOM -= 15; // deal with semimonthly (over half by 15)
        }
        if (dueDOM == 13) {
            febFactor = 2;
        } else if (dueDOM == 14) {
            febFactor = 1;
        } else {
            febFactor = 0;
        }

    }
    
    // number of 30/360 days a calendar day counts for; end of February and March 1st depend on febFactor
    private int dayWorth(LocalDate day, int thirtyFirst){
        if (day.getMonthOfYear() == 2) {
            int daysInFeb = day.dayOfMonth().getMaximumValue();
            // February's last day and March 1st always sum to 4 after a 28-day February and to 3
            // after a 29-day one, so the factor only shifts weight between them; with factor 0 a
            // 28-day February counts 27 + 3 = 30.
            if (day.getDayOfMonth() == daysInFeb ) {
                switch (daysInFeb){
                case 29:
                    return 2 - (febFactor % 2);
                default:
                    return 3 - febFactor;
                }
            } else {
                return 1;
            }
        }

        if (day.getMonthOfYear() == 3  && day.getDayOfMonth() == 1){
            int daysInFeb = day.plusDays(-1).getDayOfMonth();
            switch (daysInFeb){
            case 29:
                return 1 + (febFactor % 2);
            default:
                return 1 + febFactor;
            }
        }

        if (day.getDayOfMonth() == 31){
            return thirtyFirst;
        }
        return 1;
    }

    @Override
    public Std_30_360_Interest_Calculator.YMD calculateYMD(LocalDate fromDate, LocalDate toDate, boolean canChargeFirst31st) {
        int y = 0;
        int m = 0;
        int d = 0;
        
        int thirtyFirst = (canChargeFirst31st) ? 1 : 0;
        
        // Each day stepped onto adds its worth, the 1st included, so Jan 15 to Feb 1 without
        // charging the 31st counts 15 + 0 + 1 = 16.
        while ((fromDate.getDayOfMonth() != 1)) {
            LocalDate lookAhead = fromDate.plusDays(1);
            if (lookAhead.isAfter(toDate)) {
                break;
            }
            fromDate = lookAhead;
            d = d + dayWorth(fromDate, thirtyFirst);
        }
        
        while (true) {
            LocalDate lookAhead = fromDate.plusYears(1);
            if (lookAhead.isAfter(toDate)) {
                break;
            }
            fromDate = lookAhead;
            y++;
        }

        while (true) {
            LocalDate lookAhead = fromDate.plusMonths(1);
            if (lookAhead.isAfter(toDate)) {
                break;
            }
            fromDate = lookAhead;
            m++;
        }

        while (true) {
            LocalDate lookAhead = fromDate.plusDays(1);
            if (lookAhead.isAfter(toDate)) {
                break;
            }
            fromDate = lookAhead;
            d = d + dayWorth(fromDate, 0); // already checked thirtyFirst
        }

        // Example: 1 month plus 45 days becomes 2 months and 15 days.
        m = m + d/30;
        d = d%30;
        y = y + m/12;
        m = m%12;
        
        return new YMD(y, m, d);
    }
    
    

}
