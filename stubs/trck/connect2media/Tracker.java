/* Stand-in for the publisher's tracking service, which can't be had: X only declares a field of it. */
package trck.connect2media;

public class Tracker {
}
