/*
 * Holds a schedule's fee settings in two groups. The late-fee group has a version, a day lag, an
 * integer control and four decimal controls; the NSF group has a version, an integer control and a
 * decimal control. The fields are stored as columns of an embedding entity and bound to XML by
 * field. merge overlays the non-null fields of another instance, so partial input updates only
 * what it carries; clone gives an independent copy, and toString prints both groups on one line.
 */
package com.mivofen.lsgs.pojo;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * With FIELD access, JAXB reads and writes the private fields, so XML element names follow the
 * field names, not the column names.
 */
@Embeddable
@XmlAccessorType(XmlAccessType.FIELD)
public class SchedFeeData implements Cloneable {

    @Column(name="late_fee_version")
    private Integer lateFeeVersion;

    /**
     * A plain Integer with no range check. Null means unset, which merge treats as "keep the
     * existing value".
     */
    @Column(name="late_fee_days_lag")
    private Integer lateFeeDaysLag;
    
    @Column(name="late_fee_control_0")
    private Integer lateFeeControl0;
    
    /**
     * Each decimal control keeps two decimals within ten digits in all, so values go up to
     * 99999999.99.
     */
    @Column(name="late_fee_control_1", scale=2, precision=10)
    private BigDecimal lateFeeControl1;
    
    @Column(name="late_fee_control_2", scale=2, precision=10)
    private BigDecimal lateFeeControl2;
    
    @Column(name="late_fee_control_3", scale=2, precision=10)
    private BigDecimal lateFeeControl3;
    
    @Column(name="late_fee_control_4", scale=2, precision=10)
    private BigDecimal lateFeeControl4;
    
    @Column(name="nsf_fee_version")
    private Integer nsfFeeVersion;
    
    @Column(name="nsf_fee_control_0")
    private Integer nsfFeeControl0;
    
    @Column(name="nsf_fee_control_1", scale=2, precision=10)
    private BigDecimal nsfFeeControl1;

    /**
     * Object.clone copies the field references. Since Integer and BigDecimal are immutable, the
     * copy shares no changeable state with this instance.
     */
    @Override
    public SchedFeeData clone() throws CloneNotSupportedException {
        return (SchedFeeData)super.clone();
    }
    
    public Integer getLateFeeVersion() {
        return lateFeeVersion;
    }

    public void setLateFeeVersion(Integer lateFeeVersion) {
        this.lateFeeVersion = lateFeeVersion;
    }

    public Integer getLateFeeControl0() {
        return lateFeeControl0;
    }

    public void setLateFeeControl0(Integer lateFeeControl0) {
        this.lateFeeControl0 = lateFeeControl0;
    }

    public Integer getLateFeeDaysLag() {
        return lateFeeDaysLag;
    }

    public void setLateFeeDaysLag(Integer lateFeeDaysLag) {
        this.lateFeeDaysLag = lateFeeDaysLag;
    }

    public BigDecimal getLateFeeControl1() {
        return lateFeeControl1;
    }

    public void setLateFeeControl1(BigDecimal lateFeeControl1) {
        this.lateFeeControl1 = lateFeeControl1;
    }

    public BigDecimal getLateFeeControl2() {
        return lateFeeControl2;
    }

    public void setLateFeeControl2(BigDecimal lateFeeControl2) {
        this.lateFeeControl2 = lateFeeControl2;
    }

    public BigDecimal getLateFeeControl3() {
        return lateFeeControl3;
    }

    public void setLateFeeControl3(BigDecimal lateFeeControl3) {
        this.lateFeeControl3 = lateFeeControl3;
    }

    public Integer getNsfFeeVersion() {
        return nsfFeeVersion;
    }

    public void setNsfFeeVersion(Integer nsfFeeVersion) {
        this.nsfFeeVersion = nsfFeeVersion;
    }

    public Integer getNsfFeeControl0() {
        return nsfFeeControl0;
    }

    public void setNsfFeeControl0(Integer nsfFeeControl0) {
        this.nsfFeeControl0 = nsfFeeControl0;
    }

    public BigDecimal getNsfFeeControl1() {
        return nsfFeeControl1;
    }

    public void setNsfFeeControl1(BigDecimal nsfFeeControl1) {
        this.nsfFeeControl1 = nsfFeeControl1;
    }

    public BigDecimal getLateFeeControl4() {
        return lateFeeControl4;
    }

    public void setLateFeeControl4(BigDecimal lateFeeControl4) {
        this.lateFeeControl4 = lateFeeControl4;
    }
    
    /**
     * Each non-null field of sfd replaces the matching field here, and nulls leave current values.
     * So a set field can't be reset to null through merge, and a null sfd does nothing. Example:
     * this with late fee version 2 and days lag 10, merged with version null and days lag 15, ends
     * with version 2 and days lag 15.
     */
    public void merge(SchedFeeData sfd) {
        if (sfd == null) {
            return;
        }
        Integer i = sfd.getLateFeeVersion();
        if (i != null) {
            setLateFeeVersion(i);
        }
        i = sfd.getLateFeeDaysLag();
        if (i != null) {
            setLateFeeDaysLag(i);
        }
        i = sfd.getLateFeeControl0();
        if (i != null) {
            setLateFeeControl0(i);
        }
        BigDecimal bd = sfd.getLateFeeControl1();
        if (bd != null) {
            setLateFeeControl1(bd);
        }
        bd = sfd.getLateFeeControl2();
        if (bd != null) {
            setLateFeeControl2(bd);
        }
        bd = sfd.getLateFeeControl3();
        if (bd != null) {
            setLateFeeControl3(bd);
        }
        bd = sfd.getLateFeeControl4();
        if (bd != null) {
            setLateFeeControl4(bd);
        }
        // The NSF fields are merged independently of the late-fee fields, so the input may carry
        // just one of the two groups.
        i = sfd.getNsfFeeVersion();
        if (i != null) {
            setNsfFeeVersion(i);
        }
        i = sfd.getNsfFeeControl0();
        if (i != null) {
            setNsfFeeControl0(i);
        }
        bd = sfd.getNsfFeeControl1();
        if (bd != null) {
            setNsfFeeControl1(bd);
        }
    }

    @Override
    public String toString() {
        // A period rather than a comma separates the late-fee group from the NSF group, and both
        // groups reuse the Ctl0 and Ctl1 labels.
        return "Late Fee Version=" + getLateFeeVersion() +
                ", Days Lag=" + getLateFeeDaysLag() +
                ", Ctl0=" + getLateFeeControl0() +
                ", Ctl1=" + getLateFeeControl1() +
                ", Ctl2=" + getLateFeeControl2() +
                ", Ctl3=" + getLateFeeControl3() +
                ", Ctl4=" + getLateFeeControl4() +
                ". NSF Fee Version=" + getNsfFeeVersion() +
                ", Ctl0=" + getNsfFeeControl0() +
                ", Ctl1=" + getNsfFeeControl1();
    }
}
