/*
 * Holds the four settings of a schedule's delinquency calculation: a version, a sub-version and
 * two decimal parameters. They are stored as columns of whichever entity embeds this class, and
 * bound to XML by field. merge overlays only the non-null fields of another instance, and clone
 * duplicates it.
 */
package com.mivofen.lsgs.pojo;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Embeddable gives this class no table of its own. FIELD access makes JAXB bind the private fields
 * directly rather than the getters.
 */
@Embeddable
@XmlAccessorType(XmlAccessType.FIELD)
public class SchedDelinquencyData implements Cloneable {

    @Column(name="dq_calc_version")
    private Integer delinquencyCalculationVersion;
    
    @Column(name="dq_calc_sub_version")
    private Integer delinquencyCalculationSubVersion;
    
    /**
     * With scale=2 and precision=10 there are eight integer digits and two decimals, so the
     * largest storable value is 99999999.99.
     */
    @Column(name="dq_calc_param_1", scale=2, precision=10)
    private BigDecimal delinquencyCalculationParameter1;
    
    @Column(name="dq_calc_param_2", scale=2, precision=10)
    private BigDecimal delinquencyCalculationParameter2;

    /**
     * Object.clone copies the field references. The copy is still independent because Integer and
     * BigDecimal are immutable.
     */
    @Override
    public SchedDelinquencyData clone() throws CloneNotSupportedException {
        return (SchedDelinquencyData)super.clone();
    }
    
    public Integer getDelinquencyCalculationVersion() {
        return delinquencyCalculationVersion;
    }

    public void setDelinquencyCalculationVersion(Integer delinquencyCalculationVersion) {
        this.delinquencyCalculationVersion = delinquencyCalculationVersion;
    }

    public Integer getDelinquencyCalculationSubVersion() {
        return delinquencyCalculationSubVersion;
    }

    public void setDelinquencyCalculationSubVersion(Integer delinquencyCalculationSubVersion) {
        this.delinquencyCalculationSubVersion = delinquencyCalculationSubVersion;
    }

    public BigDecimal getDelinquencyCalculationParameter1() {
        return delinquencyCalculationParameter1;
    }

    public void setDelinquencyCalculationParameter1(BigDecimal delinquencyCalculationParameter1) {
        this.delinquencyCalculationParameter1 = delinquencyCalculationParameter1;
    }

    public BigDecimal getDelinquencyCalculationParameter2() {
        return delinquencyCalculationParameter2;
    }

    public void setDelinquencyCalculationParameter2(BigDecimal delinquencyCalculationParameter2) {
        this.delinquencyCalculationParameter2 = delinquencyCalculationParameter2;
    }
    
    /**
     * Partial update: each non-null field of sdd overwrites the matching field here, and a null
     * leaves the current value, so merge can never clear a field. A null sdd changes nothing.
     * Example: this with version 3 and sub-version 1, merged with version null and sub-version 2,
     * ends with version 3 and sub-version 2.
     */
    public void merge(SchedDelinquencyData sdd) {
        if (sdd == null) {
            return;
        }
        Integer i = sdd.getDelinquencyCalculationVersion();
        if (i != null) {
            setDelinquencyCalculationVersion(i);
        }
        i = sdd.getDelinquencyCalculationSubVersion();
        if (i != null) {
            setDelinquencyCalculationSubVersion(i);
        }
        BigDecimal bd = sdd.getDelinquencyCalculationParameter1();
        if (bd != null) {
            setDelinquencyCalculationParameter1(bd);
        }
        bd = sdd.getDelinquencyCalculationParameter2();
        if (bd != null) {
            setDelinquencyCalculationParameter2(bd);
        }
    }

    @Override
    public String toString() {
        return "DQ Calc Version=" + getDelinquencyCalculationVersion() +
                ", Sub Version=" + getDelinquencyCalculationSubVersion() +
                ", Param1=" + getDelinquencyCalculationParameter1() +
                ", Param2=" + getDelinquencyCalculationParameter2();
    }
}
