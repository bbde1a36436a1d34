package com.belrotec.activity.im;

/**
 * Posted when the member signs in (or the network comes back), so the customer-service chat
 * signs in again.
 */
public class LoginCustomerServiceEvent {
}
