package com.mivofen.lsgs.apr;

import com.mivofen.lsgs.generator.BasicPayment;
import com.mivofen.lsgs.generator.GeneratorConstants;
import com.mivofen.lsgs.interest.InterestCalculator;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@XmlAccessorType(XmlAccessType.FIELD)
public class IterativeAPRCalculator {

    private static final Logger LOG = LoggerFactory.getLogger(IterativeAPRCalculator.class);
    /**
     * Static and public, so switching it affects every instance.
     */
    public static boolean DEBUG = false;

    final static BigDecimal DEFAULT_INT_RATE_GUESS = new BigDecimal("1.00");
    final static BigDecimal INT_RATE_REQUIRED_TOLERANCE = new BigDecimal("0.00000001");  // 8-digit precision

    final static int ITERATION_LIMIT = 100;

    /**
     * Threshold to pivot between multiplicative and additive search strategies. See {@link RateAndPV#nextRateGuessForBracket}
     */
    final static BigDecimal LOW_THRESHOLD = new BigDecimal("0.3");
    /**
     * Multiplier to set upper end of bracket after guess (low side of bracket). E.g. 1.5 would cause 0.40 low to get a
     * next high end of 0.60. See {@link RateAndPV#nextRateGuessForBracket}
     */
    final static BigDecimal BRACKET_SEARCH_MULTIPLE = new BigDecimal("1.5");
    /**
     * Add-on amount used for the next bracket guess when the rate is at or below {@link #LOW_THRESHOLD}. E.g. 0.3
     * would cause 0.20 to get a next guess of 0.50 (or -0.10 when stepping down).
     * See {@link RateAndPV#nextRateGuessForBracket}
     */
    final static BigDecimal BRACKET_SEARCH_ADDON = new BigDecimal("0.3");

    /**
     * This caps interpolation search such that neither end of the current bracket is ignored in favor of the other
     * side (which, if repeated, would cause asymptotic convergence from only one side).
     * Expressed as percentage; i.e. 3% has value 0.0300
     */
    final static BigDecimal SEARCH_RANGE_CAP = new BigDecimal("0.03");

    final static String MONEY_DECIMAL_FORMAT = "#,###.000";

    // Inputs
    BasicPayment initialWithdrawal;
    BasicPayment[] payments;
    BigDecimal intRateGuess;
    InterestCalculator intCalc;

    // Output
    BigDecimal computedAPR;

    int bracketSearchTries = 0;
    int interpolationTries = 0;

    @XmlAccessorType(XmlAccessType.FIELD)
    class RateAndPV {
        BigDecimal rate;
        BigDecimal presentValue;

        boolean presentValueIsNegative() {
            return presentValue.compareTo(BigDecimal.ZERO) < 0;
        }

        /**
         * Every construction runs a full present-value pass over all payments.
         */
        RateAndPV(BigDecimal rate) {
            updateWith(rate);
        }

        final void updateWith(BigDecimal rate, BigDecimal presentValue) {
            this.rate = rate;
            this.presentValue = presentValue;
        }

        final void updateWith(BigDecimal rate) {
            updateWith(rate, calculatePresentValue(rate));
        }

        /**
         * Copies the values, so the two bracket ends stay separate objects.
         */
        final void updateFrom(RateAndPV newVal) {
            updateWith(newVal.rate, newVal.presentValue);
        }

        /**
         * Zero is neither negative nor positive, so a zero PV never matches.
         */
        boolean presentValueSameSign(RateAndPV other) {
            boolean otherPV_is_negative = other.presentValue.compareTo(BigDecimal.ZERO) < 0;
            boolean thisPV_is_negative = this.presentValue.compareTo(BigDecimal.ZERO) < 0;
            boolean otherPV_is_positive = other.presentValue.compareTo(BigDecimal.ZERO) > 0;
            boolean thisPV_is_positive = this.presentValue.compareTo(BigDecimal.ZERO) > 0;
            return (otherPV_is_negative && thisPV_is_negative) || (otherPV_is_positive && thisPV_is_positive);
        }

        /**
         * Next High end of bracket will be multiple of low end. If PV is negative, high guess is low guess divided by
         * some number greater than 1.
         * <p/>
         * Rates at or below {@link #LOW_THRESHOLD} are stepped by a fixed add-on instead.
         *
         * @return the next rate to try while searching for the opposite side of the bracket
         */
        BigDecimal nextRateGuessForBracket() {
            // PV falls as rate rises, so a negative PV steps the rate down and a zero or positive
            // PV steps it up. E.g. 1.00 goes to 0.6667 or 1.5, and 0.20 goes to -0.10 or 0.50, so
            // guesses can go below zero.
            if (presentValueIsNegative()) {
                if (rate.compareTo(LOW_THRESHOLD) > 0) {
                    return rate.divide(BRACKET_SEARCH_MULTIPLE, GeneratorConstants.SCALE_FULL_PRECISION, RoundingMode.HALF_UP);

                } else {
                    // small rates cannot usefully be divided, so step them down by a fixed amount
                    return rate.subtract(BRACKET_SEARCH_ADDON);
                }
            } else {
                if (rate.compareTo(LOW_THRESHOLD) > 0) {
                    return rate.multiply(BRACKET_SEARCH_MULTIPLE);  //continue multiplying..

                } else {
                    // small rates cannot usefully be multiplied, so step them up by a fixed amount
                    return rate.add(BRACKET_SEARCH_ADDON);
                }
            }
        }


        @Override
        public String toString() {
            return "RateAndPV{$" + presentValue + "@" + rate + "}";
        }
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    static class Bracket {
        RateAndPV low;
        RateAndPV high;

        /**
         * The point with a negative PV becomes high and the other, including one with zero PV,
         * becomes low. interpolate keeps this so that low PV >= 0 and high PV <= 0.
         */
        Bracket(RateAndPV b1, RateAndPV b2) {
            if (b1.presentValueIsNegative()) {
                low = b2;
                high = b1;
            } else {
                low = b1;
                high = b2;
            }
        }

        /**
         * @return the difference in rate between the low and high end of this bracket
         */
        BigDecimal boundsRateSpan() {
            return high.rate.subtract(low.rate);
        }

        BigDecimal getFinalAPR() {
            return getNextRateGuess();
        }

        /**
         * @return interpolated guess of rate expected to give PV=0
         */
        BigDecimal getNextRateGuess() {
            // Deal with cases Where one bound is the root

            if (high.presentValue.compareTo(BigDecimal.ZERO) == 0) return high.rate;
            if (low.presentValue.compareTo(BigDecimal.ZERO) == 0) return low.rate;

            // Equal rates give equal PVs, which would make the divisor below zero, so return
            // before dividing.
            if (high.rate.compareTo(low.rate) == 0) return low.rate;

            // Fraction of the span where PV would cross zero. E.g. low PV 40 at 0.10 and high PV
            // -60 at 0.20 give 40/100 = 0.4, so the guess is 0.14. The ratio is then held within
            // 0.03 to 0.97, so PVs of 1 and -999 give 0.001, raised to 0.03, and every guess lands
            // inside both ends.
            BigDecimal zeroRatio = low.presentValue.negate().divide(high.presentValue.subtract(low.presentValue), GeneratorConstants.SCALE_FULL_PRECISION, RoundingMode.HALF_UP);

            // apply bounding selector to set to near one end based on how off from zero PV we are..
            if (zeroRatio.compareTo(SEARCH_RANGE_CAP) < 0) {
                // caused by huge low in compared to high, so inch the ratio up a bit, focus closer to low
                zeroRatio = SEARCH_RANGE_CAP;
            } else if (zeroRatio.compareTo(BigDecimal.ONE.subtract(SEARCH_RANGE_CAP)) > 0) {
                // inching the ratio down a bit, focus closer to high
                zeroRatio = BigDecimal.ONE.subtract(SEARCH_RANGE_CAP);
            }

            return low.rate.add(zeroRatio.multiply(high.rate.subtract(low.rate)));

        }

        @Override
        public String toString() {
            return "Bracket[" + low + " - " + high + "]";
        }

    }

    public IterativeAPRCalculator(BasicPayment initialWithdrawal, BasicPayment[] payments) {
        this(initialWithdrawal, payments, null, null);
    }

    public IterativeAPRCalculator(BasicPayment initialWithdrawal, BasicPayment[] payments, BigDecimal intRateGuess) {
        this(initialWithdrawal, payments, intRateGuess, null);
    }

    public IterativeAPRCalculator(BasicPayment initialWithdrawal, BasicPayment[] payments, InterestCalculator intCalc) {
        this(initialWithdrawal, payments, null, intCalc);
    }

    public IterativeAPRCalculator(
            BasicPayment initialWithdrawal,
            BasicPayment[] payments,
            BigDecimal intRateGuess,
            InterestCalculator intCalc) {

        this.initialWithdrawal = initialWithdrawal;
        this.payments = payments;
        // A null guess starts the search at 1.00.
        this.intRateGuess = (intRateGuess == null) ? DEFAULT_INT_RATE_GUESS : intRateGuess;
        this.computedAPR = null;
        this.intCalc = intCalc;

    }

    /**
     * Computed once and cached. If computeAPR throws, computedAPR stays null, and the try counters
     * are not reset, so a retry keeps counting toward ITERATION_LIMIT.
     */
    public BigDecimal getComputedAPR() {
        if (computedAPR == null) {
            this.computeAPR();
        }
        return computedAPR;
    }


    private final static DecimalFormat df = new DecimalFormat("0.00000000");

    private void debug(String name, RateAndPV b) {
        if (DEBUG)
            debug("APR [" + name + "] rate=" + b.rate + ", PV=" + df.format(b.presentValue));
    }

    private void debug(String msg) {
        if (DEBUG)
            LOG.info(msg);
    }

    void computeAPR() {

        // 1. Find bracketing range around initial guess
        RateAndPV b = new RateAndPV(this.intRateGuess);
        debug("*** Initial bounding point", b);
        RateAndPV b2 = findBracketOppositeSide(b);
        Bracket bs = new Bracket(b, b2);
        debug("*** Bracket low  = ", bs.low);
        debug("*** Bracket high = ", bs.high);

        // 2. Interpolate through bracket
        while (bs.boundsRateSpan().compareTo(INT_RATE_REQUIRED_TOLERANCE) > 0) {
            interpolate(bs);
        }

        // The loop ran until high.rate - low.rate <= 0.00000001. The result is one more
        // interpolation between the ends, rounded to SCALE_INTEREST_RATE.
        computedAPR = bs.getFinalAPR().setScale(GeneratorConstants.SCALE_INTEREST_RATE, RoundingMode.HALF_UP);

        debug("APR Calculation: bracket search " + bracketSearchTries + ", interpolation " + interpolationTries);
    }

    private BigDecimal calculatePresentValue(BigDecimal rate) {
        return PresentValueCalculator.calculatePresentValue(this.initialWithdrawal, this.payments, rate, this.intCalc);
    }

    private RateAndPV findBracketOppositeSide(RateAndPV otherBound) {
        // Each recursive call counts once toward ITERATION_LIMIT, so the recursion goes at most
        // 100 levels deep.
        bracketSearchTries++;
        if (bracketSearchTries > ITERATION_LIMIT) {
            LOG.error("APR Calculation failure: could not find Bracket " + otherBound);
            dumpInputs();
            throw new RuntimeException("APR bracket search exceeded iteration limit of " + ITERATION_LIMIT + " at rate " + otherBound.rate);
        }

        RateAndPV guess = new RateAndPV(otherBound.nextRateGuessForBracket());
        debug("Bracket search", guess);

        // A zero PV counts as neither sign, so it ends the search as the opposite side. On the
        // same sign the starting point itself moves to the guess, and that same object is later
        // handed to Bracket.
        if (otherBound.presentValueSameSign(guess)) {
            otherBound.updateFrom(guess);
            return findBracketOppositeSide(otherBound);
        } else {
            return guess;
        }
    }

    private void interpolate(Bracket b) {

        interpolationTries++;

        // Give up if the bracket does not converge within the iteration limit
        if (interpolationTries > ITERATION_LIMIT) {
            LOG.error("APR Calculation failure: could not interpolate Bracket " + b);
            dumpInputs();
            throw new RuntimeException("APR interpolation exceeded iteration limit of " + ITERATION_LIMIT + " with bracket width " + b.boundsRateSpan());
        }

        // A root already found at one end is copied to the other, which collapses the span to
        // zero.
        if (b.low.presentValue.compareTo(BigDecimal.ZERO) == 0) {
            b.high.updateFrom(b.low);
            return;
        }
        if (b.high.presentValue.compareTo(BigDecimal.ZERO) == 0) {
            b.low.updateFrom(b.high);
            return;
        }

        // Improve guess based on interpolating between the two
        RateAndPV nrg = new RateAndPV(b.getNextRateGuess());

        debug("Interpolation step", nrg);

        // A zero PV passes both tests and overwrites both ends, so the span becomes zero and the
        // loop in computeAPR stops.
        if (nrg.presentValue.compareTo(BigDecimal.ZERO) <= 0) {
            b.high.updateFrom(nrg);
        }
        if (nrg.presentValue.compareTo(BigDecimal.ZERO) >= 0) {
            b.low.updateFrom(nrg);
        }

        debug("After interpolation low", b.low);
        debug("After interpolation high", b.high);

    }

    private void dumpInputs() {
        LOG.error("APR inputs:");
        LOG.error("\tinitialWithdrawal = " + initialWithdrawal);
        LOG.error("\tPayments:");
        for (int i = 0; i < payments.length; i++) {
            LOG.error("\t\t[" + i + "] = " + payments[i]);
        }
    }

}
