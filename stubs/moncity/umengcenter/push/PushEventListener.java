// Stand-in for the maker's push wrapper (moncity.umengcenter.push), not served: told of every push that arrives.
package moncity.umengcenter.push;

import com.umeng.message.entity.UMessage;

public interface PushEventListener {
    void pushEvent(UMessage msg);
}
