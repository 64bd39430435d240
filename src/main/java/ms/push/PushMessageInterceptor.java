/*
 * Marker subtype of PushMessageListener that adds no methods of its own.
 */
package ms.push;

import ms.listener.PushMessageListener;

public interface PushMessageInterceptor extends PushMessageListener {
}
