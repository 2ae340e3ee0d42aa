package com.norroto.boopsappss.fragment_dashboard.model_interest;

/**
 * Response of insert_user_interest_data; its caller only checks that one arrived.
 */
public class AddInterestMain {
}
