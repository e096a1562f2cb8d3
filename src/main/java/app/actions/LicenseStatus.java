/*
 * Lists four license states: licensed, trial, expired and offline.
 */
package app.actions;

public enum LicenseStatus {
    LICENSED, TRIAL, EXPIRED, OFFLINE
}
