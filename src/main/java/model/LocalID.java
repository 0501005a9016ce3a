/*
 * Keeps five local id counters (session, order, receipt, item and payment) that move together. The
 * constructors start them at 1, at one given value, or as a copy of another LocalID. update
 * reseeds each with its own random offset, increase advances all five by one, and getBiggestID
 * reports the highest.
 */
package model;

import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

public class LocalID {

    /**
     * 0x40000 is 262144, so the index built in update runs from 262144 to 524287.
     */
    private static final int Random18B = 0x40000;
    private static final Long IDFactor = 10000L;

    private Long OrderID, PaymentID, SessionID, ItemID, ReceiptID;

    public LocalID() {
        setSessionID(1l);
        setOrderID(1l);
        setReceiptID(1l);
        setItemID(1l);
        setPaymentID(1l);
    }

    public LocalID(Long lastID) {
        setSessionID(lastID);
        setOrderID(lastID);
        setReceiptID(lastID);
        setItemID(lastID);
        setPaymentID(lastID);
    }

    public LocalID(LocalID localID) {
        setSessionID(localID.getSessionID());
        setOrderID(localID.getOrderID());
        setReceiptID(localID.getReceiptID());
        setItemID(localID.getItemID());
        setPaymentID(localID.getPaymentID());
    }

    public void update(Long lastID) {
        // Each id draws its own offset independently. E.g. lastID 5 with index 262144 gives 5 +
        // 10000 * 262144 = 2621440005. IDFactor is a Long, so the product is computed as a long
        // and does not overflow int. A null lastID throws NullPointerException on unboxing.
        Random random = new Random();
        int randomIndex = Random18B + (random.nextInt(Random18B));
        setSessionID(lastID + IDFactor * randomIndex);

        randomIndex = Random18B + (random.nextInt(Random18B));
        setOrderID(lastID + IDFactor * randomIndex);

        randomIndex = Random18B + (random.nextInt(Random18B));
        setReceiptID(lastID + IDFactor * randomIndex);

        randomIndex = Random18B + (random.nextInt(Random18B));
        setItemID(lastID + IDFactor * randomIndex);

        randomIndex = Random18B + (random.nextInt(Random18B));
        setPaymentID(lastID + IDFactor * randomIndex);
    }

    public void increase() {
        // Each ++ unboxes and reboxes the Long. A null field, such as one left by the Long
        // constructor when given null, throws NullPointerException here.
        SessionID++;
        OrderID++;
        ReceiptID++;
        ItemID++;
        PaymentID++;
    }

    public Long getOrderID() {
        return OrderID;
    }

    public void setOrderID(Long orderID) {
        OrderID = orderID;
    }

    public Long getPaymentID() {
        return PaymentID;
    }

    public void setPaymentID(Long paymentID) {
        PaymentID = paymentID;
    }

    public Long getSessionID() {
        return SessionID;
    }

    public void setSessionID(Long sessionID) {
        SessionID = sessionID;
    }

    public Long getItemID() {
        return ItemID;
    }

    public void setItemID(Long itemID) {
        ItemID = itemID;
    }

    public Long getReceiptID() {
        return ReceiptID;
    }

    public void setReceiptID(Long receiptID) {
        ReceiptID = receiptID;
    }

    public Long getBiggestID() {
        // Collections.max compares by natural order and throws if any of the five fields is null.
        return Collections.max(Arrays.asList(SessionID, OrderID, ReceiptID, ItemID, PaymentID));
    }

    @Override
    public String toString() {
        return "SessionID: " + getSessionID() + " OrderID: " + getOrderID() + " ReceiptID: " + getReceiptID()
                + " ItemID: " + getItemID() + " PaymentID: " + getPaymentID();
    }

    /**
     * An overload taking LocalID, not Object, so collections still compare by identity. It matches
     * only when all five ids are equal.
     */
    public boolean equals(LocalID localID) {
        if (localID == null) return false;
        if (!SessionID.equals(localID.SessionID)) return false;
        if (!OrderID.equals(localID.OrderID)) return false;
        if (!ReceiptID.equals(localID.ReceiptID)) return false;
        if (!ItemID.equals(localID.ItemID)) return false;
        return PaymentID.equals(localID.PaymentID);
    }

}
