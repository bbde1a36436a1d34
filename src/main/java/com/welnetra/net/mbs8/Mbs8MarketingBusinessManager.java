/*
 * Adds nothing to Mbs8BaseBusinessManager; only its inherited static helpers are reachable through
 * it.
 */
package com.welnetra.net.mbs8;

public class Mbs8MarketingBusinessManager extends Mbs8BaseBusinessManager {
}
