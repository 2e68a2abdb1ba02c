/*
 * Holds the schedule and interest settings of a loan as nullable columns embedded in a JPA entity
 * and bound to XML field by field. assembleInterestCalculatorParameters packs the three interest
 * fields into the object the interest calculation takes. merge overlays another set of settings
 * onto this one, so a partial set can adjust a base set one field at a time. Only the
 * principal-first flag is excluded from the mapped columns.
 */
package com.mivofen.lsgs.pojo;

import com.mivofen.lsgs.interest.InterestCalculatorParameters;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@Embeddable
@XmlAccessorType(XmlAccessType.FIELD)
public class SchedData implements Cloneable {

	/**
	 * Wrapper types let null stand for unset, which merge relies on to decide which fields to
	 * copy.
	 */
	@Column(name="schedule_version")
	private Integer scheduleVersion;
	@Column(name="schedule_sub_version")
	private Integer scheduleSubVersion;
	@Column(name="interest_calc_version")
	private Integer interestCalcVersion;
	@Column(name="interest_sub_version")
	private Integer interestSubVersion;
	@Column(name="zero_interest_days")
	private Integer zeroInterestDays;
	@Column(name="loan_strategy")
	private Integer loanStrategy;
	@Column(name="pmt_param_1")
	private Integer paymentParam1;
	@Column(name="pmt_param_2")
	private Integer paymentParam2;
	/**
	 * JPA does not store this field in a column, so an instance loaded through JPA has it false
	 * until a caller sets it. JPA's Transient does not affect JAXB, so the field is still bound to
	 * XML.
	 */
	@Transient
	private boolean principalFirst;
	/**
	 * Money column with two decimal places in at most ten digits.
	 */
	@Column(name="max_forgiven_interest", precision=10, scale=2)
	private BigDecimal maxForgivenInterest;

	/**
	 * Shallow copy whose fields hold immutable values; there is no duplicate() wrapper here, so
	 * callers must handle CloneNotSupportedException themselves.
	 */
	@Override
	public SchedData clone() throws CloneNotSupportedException {
		return (SchedData) super.clone();
	}

	public Integer getScheduleVersion() {
		return scheduleVersion;
	}

	public void setScheduleVersion(Integer scheduleVersion) {
		this.scheduleVersion = scheduleVersion;
	}

	public Integer getScheduleSubVersion() {
		return scheduleSubVersion;
	}

	public void setScheduleSubVersion(Integer scheduleSubVersion) {
		this.scheduleSubVersion = scheduleSubVersion;
	}

	public Integer getInterestCalcVersion() {
		return interestCalcVersion;
	}

	public void setInterestCalcVersion(Integer interestCalcVersion) {
		this.interestCalcVersion = interestCalcVersion;
	}

	public Integer getInterestSubVersion() {
		return interestSubVersion;
	}

	public void setInterestSubVersion(Integer interestSubVersion) {
		this.interestSubVersion = interestSubVersion;
	}

	public Integer getZeroInterestDays() {
		return zeroInterestDays;
	}

	public void setZeroInterestDays(Integer zeroInterestDays) {
		this.zeroInterestDays = zeroInterestDays;
	}

	public Integer getLoanStrategy() {
		return loanStrategy;
	}

	public void setLoanStrategy(Integer loanStrategy) {
		this.loanStrategy = loanStrategy;
	}

	public boolean isPrincipalFirst() {
		return principalFirst;
	}

	public void setPrincipalFirst(boolean principalFirst) {
		this.principalFirst = principalFirst;
	}

	public BigDecimal getMaxForgivenInterest() {
		return maxForgivenInterest;
	}

	public void setMaxForgivenInterest(BigDecimal maxForgivenInterest) {
		this.maxForgivenInterest = maxForgivenInterest;
	}

	public Integer getPaymentParam1() {
		return paymentParam1;
	}

	public void setPaymentParam1(Integer paymentParam1) {
		this.paymentParam1 = paymentParam1;
	}

	public Integer getPaymentParam2() {
		return paymentParam2;
	}

	public void setPaymentParam2(Integer paymentParam2) {
		this.paymentParam2 = paymentParam2;
	}

	/**
	 * Passes the interest version, interest sub-version and zero-interest days through as they
	 * are, nulls included; no other field affects the result.
	 */
	public InterestCalculatorParameters assembleInterestCalculatorParameters() {
		return new InterestCalculatorParameters(getInterestCalcVersion(), getInterestSubVersion(), getZeroInterestDays());
	}
	
	/**
	 * Merges the input SchedData into this SchedData.  Copies the non-null
	 * interest, loan strategy, schedule, forgiven interest and payment
	 * parameter fields; the principal-first flag is always copied.
	 */
	public void merge(SchedData sd) {
		
		// A null source leaves every field of this instance as it was.
		if (sd == null)
			return;
		
		Integer icv = sd.getInterestCalcVersion();
		if (icv != null)
			setInterestCalcVersion(icv);
		
		Integer icsv = sd.getInterestSubVersion();
		if (icsv != null)
			setInterestSubVersion(icsv);
		
		Integer zid = sd.getZeroInterestDays();
		if (zid != null)
			setZeroInterestDays(zid);
		
		Integer ls = sd.getLoanStrategy();
		if (ls != null)
			setLoanStrategy(ls);
		
		Integer sv = sd.getScheduleVersion();
		if (sv != null)
			setScheduleVersion(sv);
		
		Integer ssv = sd.getScheduleSubVersion();
		if (ssv != null)
			setScheduleSubVersion(ssv);

		BigDecimal mfi = sd.getMaxForgivenInterest();
		if (mfi != null)
			setMaxForgivenInterest(mfi);
		
		// Unlike the fields around it, this flag has no null test, so merging a source whose flag
		// is false clears a true flag here; for example, true merged with false gives false.
		setPrincipalFirst(sd.isPrincipalFirst());
		
		Integer pp1 = sd.getPaymentParam1();
		if (pp1 != null)
			setPaymentParam1(pp1);
		
		Integer pp2 = sd.getPaymentParam2();
		if (pp2 != null)
			setPaymentParam2(pp2);
		
	}

	/**
	 * Leaves out the interest sub-version and the zero-interest days.
	 */
	@Override
	public String toString() {
		return "Version=" + getScheduleVersion() + ", Sub Version=" + getScheduleSubVersion() + ", P1=" + getPaymentParam1() + ", P2=" + getPaymentParam2() + ", Int Calc Version=" + getInterestCalcVersion() + ", Loan Strategy=" + getLoanStrategy() + ", Max forgive=" + getMaxForgivenInterest() + ", Prin first=" + isPrincipalFirst();
	}
	

}
