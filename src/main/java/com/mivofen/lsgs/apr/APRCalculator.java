/*
 * Computes a loan's annual percentage rate by wrapping the initial balance and its date as a
 * single payment and handing it to IterativeAPRCalculator, along with the payment schedule, rate
 * guess and optional interest calculator; the result of that calculation is returned.
 */
package com.mivofen.lsgs.apr;

import com.mivofen.lsgs.generator.BasicPayment;
import com.mivofen.lsgs.interest.InterestCalculator;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.joda.time.LocalDate;

@XmlAccessorType(XmlAccessType.FIELD)
public class APRCalculator {
    public APRCalculator() {
    }

    public BigDecimal calculateAPR(LocalDate initialBalanceDate, BigDecimal initialBalance, BasicPayment[] scheduleOfPayments, BigDecimal optionalInitialRateGuess) {
        // The null interest calculator makes each present-value step use simple interest on a
        // 365-day year.
        return calculateAPR(initialBalanceDate, initialBalance, scheduleOfPayments, optionalInitialRateGuess, null);
    }

    public BigDecimal calculateAPR(LocalDate initialBalanceDate, BigDecimal initialBalance, BasicPayment[] scheduleOfPayments, BigDecimal optionalInitialRateGuess,
            InterestCalculator intCalc) {
        BasicPayment initialWD = new BasicPayment(initialBalanceDate, initialBalance);
        // Each call builds a new calculator, so no search state carries over; a null guess falls
        // back to 1.00 there.
        IterativeAPRCalculator ac = new IterativeAPRCalculator(initialWD, scheduleOfPayments, optionalInitialRateGuess, intCalc);
        return ac.getComputedAPR();
    }
}
