package com.bramerix.lifehackandlifefact.models;

/**
 * Named only as the element type of lists that the screens declare and never fill.
 */
public class QuoteModel {
}
