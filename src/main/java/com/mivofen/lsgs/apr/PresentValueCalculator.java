/*
 * Rolls a loan forward from its initial balance through a schedule of payments at a given annual
 * rate and returns the negated balance left at the end, a value the APR search drives toward zero.
 * Each payment first covers accrued interest. A shortfall carries over as unpaid interest, and
 * principal drops only when a payment exceeds the interest due. Interest comes from a supplied
 * InterestCalculator or, when none is given, from simple interest on a 365-day year whose day
 * count skips every February 29th.
 */
package com.mivofen.lsgs.apr;

import com.mivofen.lsgs.generator.BasicPayment;
import com.mivofen.lsgs.generator.GeneratorConstants;
import com.mivofen.lsgs.interest.InterestCalculator;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@XmlAccessorType(XmlAccessType.FIELD)
public class PresentValueCalculator {
    private static final Logger LOG = LoggerFactory.getLogger(PresentValueCalculator.class);
    final static BigDecimal DAYS_365 = new BigDecimal("365.0");

    public static boolean DEBUG = false;

    /**
     * Day-of-year of February 29th in a leap year (31 + 29); it is only compared for leap years.
     */
    private final static int FEB_29_DAY_IN_YEAR = 60;

    /**
     * @return the negated balance remaining after applying all payments at the given annual rate
     */

    public static BigDecimal calculatePresentValue(
            BasicPayment initialWithdrawal, BasicPayment[] payments, BigDecimal annualRate, InterestCalculator intCalc) {

        if (DEBUG) {
            debug("========================================");
            debug("PV Calculation begin");
        }
        // startDate stays at the loan start while lastInterestDate advances, so an override
        // calculator sees both the origin and the current period.
        BigDecimal curBalance = initialWithdrawal.getDueAmount();
        LocalDate lastInterestDate = initialWithdrawal.getDueDate();
        LocalDate startDate = initialWithdrawal.getDueDate();
        BigDecimal carryoverInterest = BigDecimal.ZERO;
        int paymentCount = 0;
        for (BasicPayment bp : payments) {
            // NOTE: don't accrue interest on negative balance
            BigDecimal interest = (curBalance.compareTo(BigDecimal.ZERO) < 0) ? BigDecimal.ZERO :
                    calculateRawInterest(startDate, lastInterestDate, bp.getDueDate(), annualRate, curBalance, intCalc).add(carryoverInterest);
            BigDecimal pmtAmt = bp.getDueAmount();
            BigDecimal prinAmt = BigDecimal.ZERO;
            // Example: with interest 30, a payment of 100 cuts the balance by 70, while a payment
            // of 20 leaves the balance alone and carries 10 into the next period's interest. A
            // payment equal to the interest takes the else branch with zero carryover.
            if (pmtAmt.compareTo(interest) > 0) {
                carryoverInterest = BigDecimal.ZERO;
                prinAmt = pmtAmt.subtract(interest);
                curBalance = curBalance.subtract(prinAmt);

            } else {
                carryoverInterest = interest.subtract(pmtAmt);
            }
            if (DEBUG) {
                debug("PV payment [" + (paymentCount++) + "] - $" + pmtAmt + " @ " + bp.getDueDate()
                        + ": int $" + interest + ", c/o $" + carryoverInterest + ", prin $" + prinAmt + " (bal $" + curBalance + ")");
            }
            // The next period accrues from this payment's due date.
            lastInterestDate = bp.getDueDate();
        }
        if (DEBUG) {
            debug("PV Calculation end: PV = " + curBalance.negate());
            debug("========================================");
        }
        // A rate that is too high leaves a balance owed and gives a negative result, while a rate
        // that is too low overpays and gives a positive one; the bracket search relies on this
        // sign convention.
        return curBalance.negate();
    }

    static BigDecimal calculateRawInterest(LocalDate startDate,
                                           LocalDate fromDate,
                                           LocalDate toDate,
                                           BigDecimal annualRate,
                                           BigDecimal adjustedBalance,
                                           InterestCalculator intCalcOverride) {

        if (intCalcOverride == null) {
            // Example: balance 1000 at rate 0.10 over 73 days gives 1000 × 0.10 × 73 / 365 = 20.
            int days = daysBetween365(fromDate, toDate);

            // Simple interest on a 365-day year
            return adjustedBalance.multiply(annualRate)
                    .multiply(new BigDecimal(days))
                    .divide(DAYS_365, GeneratorConstants.SCALE_FULL_PRECISION, RoundingMode.HALF_UP);
        } else {
            return intCalcOverride.calculateHighPrecisionInterest(
                    startDate, fromDate, toDate, adjustedBalance, adjustedBalance, annualRate);
        }

    }


    /**
     * Gregorian rule: 2024 and 2000 are leap years; 1900 is not.
     */
    private static boolean isLeapYear(int year) {
        if (year % 4 != 0) {
            return false;
        }
        if (year % 100 != 0) {
            return true;
        }
        return (year % 400 == 0);
    }

    /**
     * Day count between two dates, not counting February 29th.
     *
     * @param startDate start of date interval
     * @param endDate   end of date interval
     * @return the number of days between the dates with any Feb 29th removed
     */
    public static int daysBetween365(LocalDate startDate, LocalDate endDate) {
        int startDOY = startDate.getDayOfYear();
        int endDOY = endDate.getDayOfYear();

        int startYR = startDate.getYear();

        int endYR = endDate.getYear();

        // Example: 2024-02-01 (day 32) to 2024-03-01 (day 61) gives 29 calendar days, less one
        // February 29th, for 28. An interval ending on February 29th also drops that day.
        int days = Days.daysBetween(startDate, endDate).getDays();

        int countOfFeb29InBetweenDates = 0;
        if (startYR == endYR) {
            if (isLeapYear(startYR) && (startDOY < FEB_29_DAY_IN_YEAR && endDOY >= FEB_29_DAY_IN_YEAR)) {
                countOfFeb29InBetweenDates++;
            }
        } else {
            // Across years, the start year counts only if it begins before February 29th, the end
            // year counts only if it reaches it, and every leap year strictly between counts once.
            if (isLeapYear(startYR)) {
                if (startDOY < FEB_29_DAY_IN_YEAR) {
                    countOfFeb29InBetweenDates++;
                }
            }
            if (isLeapYear(endYR)) {
                if (endDOY >= FEB_29_DAY_IN_YEAR) {
                    countOfFeb29InBetweenDates++;
                }
            }
            for (int i = startYR + 1; i < endYR; i++) {
                if (isLeapYear(i)) {
                    countOfFeb29InBetweenDates++;
                }
            }
        }
        return days - countOfFeb29InBetweenDates;
    }

    static void debug(String message) {
        if (DEBUG)
            LOG.info(message);
    }

}
