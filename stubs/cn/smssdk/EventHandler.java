// Stand-in for Mob SMSSDK's EventHandler: SMSSDK is served by no registry this build reaches (Maven
// Central has no cn.smssdk artifacts). Callers override afterEvent to learn how a request ended.
package cn.smssdk;

public class EventHandler {

    public void afterEvent(int event, int result, Object data) {
    }
}
