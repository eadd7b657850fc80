/*
 * Stores one message's five text fields, fixed at construction and read through getters. The
 * created date is kept as the text supplied, not as a parsed date.
 */
package com.shopping.laladirect.model;

/**
 * One message: when it was written, the receiver's name and id, its subject and text.
 */
public class MessageModel {

    String createdDate, receiverName, subject, receiver, message;

    /**
     * All five parameters are String, so order matters: receiverName is second, subject third and
     * the receiver id fourth.
     */
    public MessageModel(String createdDate, String receiverName, String subject, String receiver, String message) {
        this.createdDate = createdDate;
        this.receiverName = receiverName;
        this.subject = subject;
        this.receiver = receiver;
        this.message = message;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getSubject() {
        return subject;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getMessage() {
        return message;
    }
}
