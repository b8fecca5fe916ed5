/*
 * Empty event class with no fields; only its type carries meaning.
 */
package cn.dravilix.app.event;

public class DoubleRewardBalanceEvent {
}
