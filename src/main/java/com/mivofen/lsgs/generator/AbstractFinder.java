/*
 * Searches for the guess value whose scored schedule makes the score cross zero, as a root finder
 * over BigDecimal guesses. findValue scores the initial guess, steps away from it until two
 * guesses have scores of opposite sign, then narrows that bracket with capped secant steps until
 * it is no wider than 10^-scale. Subclasses supply scoreGuess, the guess scale and whether a
 * higher guess raises the score; scoreSchedule gives them the common measure of a schedule built
 * from this finder's own copy of the parameters.
 */
package com.mivofen.lsgs.generator;

import com.mivofen.lsgs.pojo.ScheduleParameters;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@XmlAccessorType(XmlAccessType.FIELD)
public abstract class AbstractFinder {

	/**
	 * Global switch that logs each bracketing and narrowing step at INFO level.
	 */
	public static boolean DEBUG = false;

	/**
	 * Bound on steps in each phase; exceeding it throws a RuntimeException.
	 */
	static final int ITERATION_LIMIT = 100;

	/**
	 * The narrowing point is kept within 30% to 70% of the way across the bracket.
	 */
	static final double EDGE_CAP = 0.30;

	static final double IMMEDIATE_FOUND_THRESHOLD = 0.00001;

	private static final Logger LOG = LoggerFactory.getLogger(AbstractFinder.class);

	private static final DecimalFormat OUTPUT_FORMATTER = new DecimalFormat("0.000000");

	ScheduleParameters scheduleParameters;

	int termInMonths;

	protected ScheduleParameters getScheduleParameters() {
		return scheduleParameters;
	}

	protected int getTermInMonths() {
		return termInMonths;
	}

	/**
	 * When true, a short first payment is left out of the score.
	 */
	boolean countStubPayment = true;
	private BigDecimal minGuessIncrement;

	AbstractFinder(ScheduleParameters scheduleParameters, int termInMonths) {
		// Deep copy so that changes made while scoring do not reach the caller's parameters.
		this.scheduleParameters = scheduleParameters.deepCopy();
		this.termInMonths = termInMonths;
	}

	// Score the schedule calculated from the current ScheduleParameters: the amount paid
	// (plus unpaid interest and balance left at the end) minus the assumed payment times the term.
	// Positive means too much is paid.
	// Negative means not enough.
	BigDecimal scoreSchedule() {
		ScheduleGenerator sg = ScheduleGenerator.getInstance();
		CalculatedSchedule cs = sg.calculateSchedule(scheduleParameters);

		BigDecimal assumedPmt = scheduleParameters.getSchedLoanData().getPayment();
		// The score starts at minus payment times term: for payment 100 and term 12 it is -1200,
		// and twelve payments of 100 with a final balance of 5 give +5.
		BigDecimal deltaAccumulator = assumedPmt.multiply(new BigDecimal(termInMonths)).negate();

		LOG.debug("Scoring schedule pmt=$" + assumedPmt + ", desired term=" + termInMonths + ", total pd goal=$" + deltaAccumulator.abs());
		LOG.debug("Scored schedule has " + cs.getNumberOfPayments() + " payments (" + termInMonths + " desired).");
		LOG.debug("Scored schedule = " + cs.toString(3));

		// Index 0 is skipped only with countStubPayment set and a first payment smaller than the
		// assumed payment, in a schedule of at least two payments.
		int startIdx = (countStubPayment && hasStubFirstPayment(cs, assumedPmt)) ? 1 : 0;

		for (int i = startIdx; i < cs.getNumberOfPayments(); i++) {
			BigDecimal da = cs.getPaymentNumber(i).getDueAmount();
			// This cap applies only when index 0 is counted, that is when the first payment is not
			// a stub.
			if ((i == 0) && (da.compareTo(assumedPmt) > 0)) {
				// Cap a first payment larger than the assumed pmt to the assumed pmt.
				da = assumedPmt;
			}
			deltaAccumulator = deltaAccumulator.add(da);
		}

		// An empty schedule contributes nothing past the starting negative total.
		if (cs.getNumberOfPayments() > 0) {
			// To handle unpaid RI and balance, get last payment
			ExpectedPayment lastPayment = cs.getPaymentNumber(cs.getNumberOfPayments() - 1);
			LOG.debug("Score includes $" + lastPayment.getUnpaidInterestAmount() + " in UPRI.");
			deltaAccumulator = deltaAccumulator.add(lastPayment.getUnpaidInterestAmount());
			LOG.debug("Score includes $" + lastPayment.getLoanBalance() + " in unpaid balance.");
			deltaAccumulator = deltaAccumulator.add(lastPayment.getLoanBalance());
		}
		LOG.debug("Score = $" + deltaAccumulator);
		return deltaAccumulator;
	}

	private boolean hasStubFirstPayment(CalculatedSchedule calculatedSchedule, BigDecimal assumedPayment) {
		int numPmts = calculatedSchedule.getNumberOfPayments();
		if (numPmts < 2) {
			// If there is 0 or 1 payment, there can't be a stub;
			return false;
		} else {
			BigDecimal firstPmtAmt = calculatedSchedule.getPaymentNumber(0).getDueAmount();
			return firstPmtAmt.compareTo(assumedPayment) < 0;
		}
	}

	/**
	 * True when a higher guess gives a higher score; this decides which way bracketing moves and
	 * which side narrowing replaces.
	 */
	abstract boolean guessAndDeltaSignsMatch();

	abstract BigDecimal scoreGuess(BigDecimal guess);

	/**
	 * Number of decimal places in guesses; it also sets the smallest step.
	 */
	abstract int getGuessScaleFactor();

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Guess {
		BigDecimal guess;
		/**
		 * Score of the guess, filled in by makeGuess after construction.
		 */
		BigDecimal delta;

		public Guess(BigDecimal guess) {
			this.guess = guess;
		}

		@Override
		public String toString() {
			return "Guess{" + OUTPUT_FORMATTER.format(guess) + " delta=" + OUTPUT_FORMATTER.format(delta) + "}";
		}

	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Bracket {
		Guess low;
		Guess high;

		public Bracket(Guess g1, Guess g2) {
			// Orders the two guesses by value; equal guesses put g1 at low.
			boolean g1Greater = g1.guess.compareTo(g2.guess) > 0;
			if (g1Greater) {
				low = g2;
				high = g1;
			} else {
				low = g1;
				high = g2;
			}
		}

		@Override
		public String toString() {
			return "Bracket[" + low + " - " + high + "]";
		}
	}

	/**
	 * An exactly zero score wins; otherwise the guess with the smaller absolute score, with ties
	 * going to the high guess.
	 */
	BigDecimal extractFinalValue(Bracket bracket) {
		BigDecimal bld = bracket.low.delta;
		BigDecimal bhd = bracket.high.delta;

		if (bld.compareTo(BigDecimal.ZERO) == 0) {
			return bracket.low.guess;
		} else if (bhd.compareTo(BigDecimal.ZERO) == 0) {
			return bracket.high.guess;
		}
		if (bld.abs().compareTo(bhd.abs()) < 0) {
			return bracket.low.guess;
		} else {
			return bracket.high.guess;
		}
	}

	/**
	 * Done once the two guesses are at most one smallest step apart.
	 */
	boolean bracketIsSufficientlyNarrowed(Bracket bracket) {
		BigDecimal mgi = getMinGuessIncrement();
		BigDecimal blg = bracket.low.guess;
		BigDecimal bhg = bracket.high.guess;
		return bhg.subtract(blg).abs().compareTo(mgi) <= 0;
	}

	/**
	 * Lazily caches 10^-scale at that scale: scale 2 divides 1 by ten twice, giving 0.10 then
	 * 0.01; scale 0 leaves 1.
	 */
	BigDecimal getMinGuessIncrement() {
		if (minGuessIncrement == null) {
			int gsf = getGuessScaleFactor();
			BigDecimal bd = BigDecimal.ONE;
			for (int i = 0; i < gsf; i++) {
				bd = bd.divide(BigDecimal.TEN, gsf, RoundingMode.HALF_UP);
			}
			minGuessIncrement = bd;
		}
		return minGuessIncrement;
	}

	// Creates a Guess by scoring an initial guess.
	Guess makeGuess(BigDecimal guess) {
		Guess g = new Guess(guess);
		g.delta = scoreGuess(guess);
		return g;
	}

	static final BigDecimal NEXT_GUESS_FACTOR = new BigDecimal(0.50);
	static final BigDecimal NEXT_GUESS_NEAR_ZERO_RANGE = new BigDecimal(200);
	static final BigDecimal NEXT_GUESS_DELTA_NEAR_ZERO = new BigDecimal(100);

	// Find next guess for bracketing.
	// Note:  It is OK for this to hit zero.
	Guess calculateNextGuessDuringBracketing(Guess prevGuess) {
		// With a rising score, a positive score moves the next guess lower and a zero or negative
		// score moves it higher.
		boolean makeNextGuessHigher = (prevGuess.delta.compareTo(BigDecimal.ZERO) > 0) ^ guessAndDeltaSignsMatch();
		BigDecimal zeroRange = getMinGuessIncrement().multiply(NEXT_GUESS_NEAR_ZERO_RANGE);
		// For scale 2, guesses within 2.00 of zero step by a fixed 1.00; elsewhere the step is
		// half the guess, so 10 becomes 15 or 5.
		boolean isNearZero = prevGuess.guess.abs().compareTo(zeroRange) <= 0;
		BigDecimal nextGuessValue;
		if (isNearZero) {

			BigDecimal guessDelta = getMinGuessIncrement().multiply(NEXT_GUESS_DELTA_NEAR_ZERO);
			if (makeNextGuessHigher) {
				nextGuessValue = prevGuess.guess.add(guessDelta);
			} else {
				nextGuessValue = prevGuess.guess.subtract(guessDelta);
			}
		} else {
			BigDecimal guessDelta = prevGuess.guess.multiply(NEXT_GUESS_FACTOR);
			if (makeNextGuessHigher) {
				nextGuessValue = prevGuess.guess.add(guessDelta);
			} else {
				nextGuessValue = prevGuess.guess.subtract(guessDelta);
			}
		}
		return makeGuess(nextGuessValue);
	}

	// Find and save off a bracket in which the delta crosses zero.
	Bracket findBracket(Guess initialGuess) {
		int attempts = 0;
		while (true) {
			Guess subsequentGuess = calculateNextGuessDuringBracketing(initialGuess);
			if (DEBUG) {
				LOG.info("Bracket Search: " + initialGuess + " -> " + subsequentGuess);
			}

			// A score of exactly zero counts as non-negative, so the bracket needs one strictly
			// negative score.
			boolean g1DeltaNegative = initialGuess.delta.compareTo(BigDecimal.ZERO) < 0;
			boolean g2DeltaNegative = subsequentGuess.delta.compareTo(BigDecimal.ZERO) < 0;
			if (g1DeltaNegative ^ g2DeltaNegative) {
				// Delta crossed zero
				return new Bracket(initialGuess, subsequentGuess);
			}
			initialGuess = subsequentGuess;
			// The check comes after a failed comparison, so up to 101 new guesses are scored
			// before giving up.
			if (++attempts > ITERATION_LIMIT) {
				throw new RuntimeException("Guess did not find bracket within iteration limit");
			}
		}
	}

	// Calculate the next guess during narrowing
	Guess calculateNextGuessDuringNarrowing(Bracket bracket) {
		// A bracket always holds one negative and one non-negative score, so the denominator below
		// is never zero.
		double lowDelta = bracket.low.delta.doubleValue();
		double lowGuess = bracket.low.guess.doubleValue();
		double highDelta = bracket.high.delta.doubleValue();
		double highGuess = bracket.high.guess.doubleValue();

		// Secant (or linear interpolation) method to estimate zero.  If you find the line that passes
		// through the low and high points, we want to know where it hits zero.
		//      guess                        gap amt
		//   lowGuess                     0 - lowDelta
		//       ?               =        ?
		//  highGuess - lowGuess        highDelta - lowDelta
		double zeroRatio = (0.0 - lowDelta) / (highDelta - lowDelta);

		// Cap the ratio at either side of the bracket.
		if (zeroRatio < EDGE_CAP) {
			zeroRatio = EDGE_CAP;
		}
		if (zeroRatio > (1 - EDGE_CAP)) {
			zeroRatio = (1 - EDGE_CAP);
		}
		// Low 1.00 with score -4 and high 2.00 with score 6 give ratio 0.4 and 1.40; a ratio of
		// 0.1 is raised to 0.3, giving 1.30.
		double ngv = lowGuess + zeroRatio * (highGuess - lowGuess);

		BigDecimal ng = new BigDecimal(ngv);
		ng = ng.setScale(getGuessScaleFactor(), RoundingMode.HALF_UP);

		// Rounding can land on an end of the bracket; moving one step inward keeps each step
		// narrowing it.
		if (ng.equals(bracket.low.guess)) {
			ng = ng.add(getMinGuessIncrement());
		}
		if (ng.equals(bracket.high.guess)) {
			ng = ng.subtract(getMinGuessIncrement());
		}
		return makeGuess(ng);
	}

	Bracket narrowBracketOneStep(Bracket bracket) {
		Guess ng = calculateNextGuessDuringNarrowing(bracket);
		boolean newDeltaIsNegative = ng.delta.compareTo(BigDecimal.ZERO) < 0;
		boolean negativeDeltaForLowerGuess = guessAndDeltaSignsMatch();
		// With a rising score, a negative new score replaces low; otherwise it replaces high,
		// keeping the scores of opposite sign.
		boolean keepLow = newDeltaIsNegative ^ negativeDeltaForLowerGuess;
		if (keepLow) {
			return new Bracket(bracket.low, ng);
		} else {
			return new Bracket(ng, bracket.high);
		}
	}

	Bracket narrowBracket(Bracket bracket) {
		int attempts = 0;
		Bracket curBracket = bracket;
		while (true) {
			Bracket nextBracket = narrowBracketOneStep(curBracket);
			if (DEBUG) {
				LOG.info("Bracket Narrow: " + curBracket + " -> " + nextBracket);
			}
			curBracket = nextBracket;
			if (bracketIsSufficientlyNarrowed(curBracket)) {
				return curBracket;
			}
			// Up to 100 narrowing steps are tried, each scoring one new guess.
			if (++attempts >= ITERATION_LIMIT) {
				throw new RuntimeException("Could not narrow bracket within iteration limit");
			}
		}
	}

	/**
	 * Runs the whole search; it throws a RuntimeException when either phase runs past
	 * ITERATION_LIMIT.
	 */
	public BigDecimal findValue(BigDecimal initialGuess) {
		Guess ig = makeGuess(initialGuess);
		Bracket br = findBracket(ig);
		Bracket nbr = narrowBracket(br);
		return extractFinalValue(nbr);
	}

}
