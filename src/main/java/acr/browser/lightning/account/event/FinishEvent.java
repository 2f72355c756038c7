package acr.browser.lightning.account.event;

/**
 * Posted on the app's bus when a login has succeeded: every login screen closes.
 */
public class FinishEvent {
}
