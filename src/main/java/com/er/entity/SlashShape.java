package com.er.entity;

/** The form a slash flies in: a crescent arc or a spearhead. */
public enum SlashShape { CRESCENT, SPEAR }
