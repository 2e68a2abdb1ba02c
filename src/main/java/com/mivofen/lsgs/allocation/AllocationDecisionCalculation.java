/*
 * Tracks one allocation pass as a running ledger. It keeps the starting balance, the desired
 * future set-aside and the payment amount fixed, and reduces working copies as set-aside, schedule
 * and fee allocations are recorded. Callers record each step with a denote method and use
 * hasAmountRemaining to decide whether to continue. The denote methods subtract without comparing
 * their arguments to what remains.
 */
package com.mivofen.lsgs.allocation;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class AllocationDecisionCalculation {
  /**
   * The initial values are final snapshots; the mid-allocation fields are the working copies that
   * the denote methods change.
   */
  private final BigDecimal initialBalance;
  private final BigDecimal initialDesiredFutureSetAside;
  private final BigDecimal initialAmount;
  private BigDecimal midAllocationBalance;
  private BigDecimal midAllocationDesiredFutureSetAsideRemaining;
  private BigDecimal midAllocationAmountRemaining;
  private BigDecimal amountToFees;
  private BigDecimal amountToSchedule;

  public AllocationDecisionCalculation(BigDecimal balance, BigDecimal setAside, BigDecimal amount) {
    this.initialBalance = balance;
    this.initialDesiredFutureSetAside = setAside;
    this.initialAmount = amount;
    midAllocationBalance = balance;
    midAllocationDesiredFutureSetAsideRemaining = setAside;
    midAllocationAmountRemaining = amount;
    amountToFees = BigDecimal.ZERO;
    amountToSchedule = BigDecimal.ZERO;
  }

  /**
   * True only while the remaining amount is strictly positive, so zero or a negative remainder
   * ends allocation.
   */
  public boolean hasAmountRemaining() {
    return midAllocationAmountRemaining.compareTo(BigDecimal.ZERO) > 0;
  }

  /**
   * Caps the set-aside at the desired amount still open and charges it against the remaining
   * payment. Example: with 100 still desired, a request of 150 returns 100 and leaves 0 desired; a
   * request of 40 returns 40 and leaves 60. Either way the remaining payment drops by the returned
   * value.
   */
  public BigDecimal denoteSetAside(BigDecimal setAside) {

    BigDecimal retVal = null;

    if (setAside.compareTo(midAllocationDesiredFutureSetAsideRemaining) > 0 ) {
      retVal = midAllocationDesiredFutureSetAsideRemaining;
      midAllocationDesiredFutureSetAsideRemaining = BigDecimal.ZERO;
    }
    else {
      midAllocationDesiredFutureSetAsideRemaining = midAllocationDesiredFutureSetAsideRemaining.subtract(setAside);
      retVal = setAside;
    }

    if (retVal != null) {
      midAllocationAmountRemaining = midAllocationAmountRemaining.subtract(retVal);
    }

    return retVal;
  }

  /**
   * The full totalAllocated comes off the remaining payment and is added to the schedule total,
   * but only amtPrincipal lowers the balance. Example: 500 allocated with 300 principal lowers the
   * balance by 300 and the remainder by 500.
   */
  public BigDecimal denoteScheduleAllocation(BigDecimal totalAllocated, BigDecimal amtPrincipal) {
    midAllocationBalance = midAllocationBalance.subtract(amtPrincipal);
    midAllocationAmountRemaining = midAllocationAmountRemaining.subtract(totalAllocated);
    amountToSchedule = amountToSchedule.add(totalAllocated);
    return midAllocationAmountRemaining;
  }

  /**
   * Fee allocations reduce the remaining payment and add to the fee total, but leave the balance
   * unchanged.
   */
  public BigDecimal denoteFeeAllocation(BigDecimal totalAllocated) {
    midAllocationAmountRemaining = midAllocationAmountRemaining.subtract(totalAllocated);
    amountToFees = amountToFees.add(totalAllocated);
    return midAllocationAmountRemaining;
  }

  public BigDecimal getInitialBalance() {
    return initialBalance;
  }

  public BigDecimal getInitialDesiredFutureSetAside() {
    return initialDesiredFutureSetAside;
  }

  public BigDecimal getInitialAmount() {
    return initialAmount;
  }

  public BigDecimal getMidAllocationBalance() {
    return midAllocationBalance;
  }

  public BigDecimal getMidAllocationDesiredFutureSetAsideRemaining() {
    return midAllocationDesiredFutureSetAsideRemaining;
  }

  public BigDecimal getMidAllocationAmountRemaining() {
    return midAllocationAmountRemaining;
  }

  public BigDecimal getAmountToFees() {
    return amountToFees;
  }

  public BigDecimal getAmountToSchedule() {
    return amountToSchedule;
  }
}
