/*
 * Same fields as FixtureViewHolder; it adds nothing of its own.
 */
package com.renvato.liga1.fragments;

class MatchViewHolder extends FixtureViewHolder {
}
