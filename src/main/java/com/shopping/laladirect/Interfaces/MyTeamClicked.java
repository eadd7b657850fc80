package com.shopping.laladirect.Interfaces;

/** Marks a listener for the home's My Team tile. */
public interface MyTeamClicked {
}
