/*
 * Bundles what an allocation calculator reads: fee and schedule receivables, dues, payment data,
 * the projected schedule, the current balance and prorata interest to the payment date. The
 * constructor sorts the caller's fee list in place, by priority and then due date. locateByPk
 * searches fees first, then schedule receivables. Two methods split dues around a window set by
 * allocP0 days and allocDueFutureCountLimit months after the payment date. Only the prorata
 * interest can change after construction.
 */
package com.mivofen.lsgs.allocation;

import com.mivofen.lsgs.generator.CalculatedSchedule;
import com.mivofen.lsgs.pojo.DueAmount;
import com.mivofen.lsgs.pojo.PaymentAllocationData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.joda.time.LocalDate;

@XmlAccessorType(XmlAccessType.FIELD)
public class AllocationDecisionInputs {

  /**
   * This is the same list object the caller passed in, now reordered by the sort in the
   * constructor.
   */
  private final List<ADIReceivable> outstandingFeesInPriorityThenDateOrder;
  private final List<ADIReceivable> outstandingScheduleReceivablesInDateOrder;
  private final List<DueAmount> outstandingDuesInDateOrder;
  private final ADIPaymentData paymentData;
  private final CalculatedSchedule projectedSchedule;
  private final BigDecimal currentBalance;
  private BigDecimal prorataInterestToPaymentDate;

  /**
   * Constructor
   * 
   * @param outstandingFeesInDateOrder
   *          -- fees; re-sorted here by priority, then date
   * @param outstandingScheduleReceivablesInDateOrder
   *          -- schedule receivables, sorted in date order
   * @param paymentData
   *          -- key information derived from the payment transaction on which this allocation is based
   * @param currentBalance
   *          -- the note balance as of the effective date of the payment
   */
  public AllocationDecisionInputs(List<ADIReceivable> outstandingFeesInDateOrder,
      List<ADIReceivable> outstandingScheduleReceivablesInDateOrder,
      List<DueAmount> outstandingDuesInDateOrder,
      ADIPaymentData paymentData,
      CalculatedSchedule projectedSchedule,
      BigDecimal currentBalance,
      BigDecimal prorataInterestToPaymentDate) {

    // Fees sorted by priority and date; a missing priority is treated as 5
    this.outstandingFeesInPriorityThenDateOrder = outstandingFeesInDateOrder;
    // Sorting in place changes the caller's list too. A null or unmodifiable list fails here.
    // Collections.sort is stable, so fees with equal priority and date keep the order they were
    // passed in.
    Collections.sort(this.outstandingFeesInPriorityThenDateOrder, new Comparator<ADIReceivable>() {
      @Override
      public int compare(ADIReceivable adir1, ADIReceivable adir2) {

        // A lower number sorts first, and a null priority counts as 5. Example: priorities 1, null
        // and 3 sort as 1, 3, null.
        int p1 = (adir1.getPriority() == null ? 5 : adir1.getPriority().intValue());
        int p2 = (adir2.getPriority() == null ? 5 : adir2.getPriority().intValue());
        if (p1 != p2) {
          return p1 - p2;
        }

        // Due dates are compared only when priorities tie, and in that case both dates must be
        // non-null.
        LocalDate d1 = adir1.getDueDate();
        LocalDate d2 = adir2.getDueDate();
        if (d1.isBefore(d2)) {
          return -1;
        }
        else if (d1.isAfter(d2)) {
          return 1;
        }

        return 0;
      }
    });

    this.outstandingScheduleReceivablesInDateOrder = outstandingScheduleReceivablesInDateOrder;
    this.outstandingDuesInDateOrder = outstandingDuesInDateOrder;
    this.paymentData = paymentData;
    this.projectedSchedule = projectedSchedule;
    this.currentBalance = currentBalance;
    this.prorataInterestToPaymentDate = prorataInterestToPaymentDate;
  }

  /**
   * Locate receivable details by PK value.
   *
   * @param recPk
   * @return ADIReceivable, or null if none found
   */
  ADIReceivable locateByPk(long recPk) {
    // The first match wins, with fee receivables checked before schedule receivables; null means
    // neither list holds the PK.
    for (ADIReceivable a : getOutstandingFeesInPriorityThenDateOrder()) {
      if (a.getRecPK() == recPk) {
        return a;
      }
    }
    for (ADIReceivable a : getOutstandingScheduleReceivablesInDateOrder()) {
      if (a.getRecPK() == recPk) {
        return a;
      }
    }
    return null;
  }

  public List<ADIReceivable> getOutstandingFeesInPriorityThenDateOrder() {
    return outstandingFeesInPriorityThenDateOrder;
  }

  public List<ADIReceivable> getOutstandingScheduleReceivablesInDateOrder() {
    return outstandingScheduleReceivablesInDateOrder;
  }

  public List<DueAmount> getOutstandingDuesInDateOrder() {
    return this.outstandingDuesInDateOrder;
  }

  public ADIPaymentData getPaymentData() {
    return paymentData;
  }

  public CalculatedSchedule getProjectedSchedule() {
    return projectedSchedule;
  }

  public BigDecimal getCurrentBalance() {
    return currentBalance;
  }

  public BigDecimal getProrataInterestToPaymentDate() {
    return prorataInterestToPaymentDate;
  }

  public void setProrataInterestToPaymentDate(BigDecimal prorataInterestToPaymentDate) {
    this.prorataInterestToPaymentDate = prorataInterestToPaymentDate;
  }

  /**
   * Returns, in date order, dues on or before the payment date plus dues up to allocP0 days after
   * it. Example: for a payment on Mar 10 with allocP0 5, dues on Mar 1 and Mar 15 are included and
   * Mar 16 is not. A null allocP0 counts as 0, and pad must not be null.
   */
  public List<DueAmount> getCurrentDuesForAllocation(PaymentAllocationData pad) {

    LocalDate paymentDate = paymentData.getPaymentDate();
    Integer allocP0 = pad.getAllocP0();
    if (allocP0 == null) {
      allocP0 = Integer.valueOf(0);
    }

    List<DueAmount> result = new ArrayList<DueAmount>();
    for (DueAmount da : getOutstandingDuesInDateOrder()) {
      if (!da.getDueDate().isAfter(paymentDate)) {
        // due date precedes or equals payment date; apply it
        result.add(da);
      }
      else if (!paymentDate.plusDays(allocP0).isBefore(da.getDueDate())) {
        // include future dues if the payment is close enough to the due date
        result.add(da);
      }
    }
    return result;
  }

  /**
   * Returns the earliest due strictly after the payment date plus allocP0 days, and no later than
   * that date plus allocDueFutureCountLimit months; null if none. Example: for a payment on Mar 10
   * with allocP0 5 and limit 1, the window is after Mar 15 up to and including Apr 15. A due on
   * Mar 15 belongs to the current dues instead.
   */
  public DueAmount getFutureDueForAllocation(PaymentAllocationData pad) {

    LocalDate paymentDate = paymentData.getPaymentDate();
    Integer allocP0 = pad.getAllocP0();
    if (allocP0 == null) {
      allocP0 = Integer.valueOf(0);
    }

    Integer allocDueFutureCountLimit = pad.getAllocDueFutureCountLimit();
    if (allocDueFutureCountLimit == null) {
      allocDueFutureCountLimit = Integer.valueOf(1);
    }

    for (DueAmount da : getOutstandingDuesInDateOrder()) {
      if (paymentDate.plusDays(allocP0).isBefore(da.getDueDate())) {
        // The upper bound is inclusive. A null limit counts as one month.
        if (!da.getDueDate().isAfter(paymentDate.plusDays(allocP0).plusMonths(allocDueFutureCountLimit))) {
          return da;
        }
      }
    }

    return null;
  }
}
