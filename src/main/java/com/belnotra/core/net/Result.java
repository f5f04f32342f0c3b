package com.belnotra.core.net;

/**
 * Base of the server's JSON answers, so one callback type takes them all. Each answer declares its
 * own code, msg and data, whose types differ from one answer to the next.
 */
public class Result {
}
