// Stand-in for Alibaba OpenIM's group ("tribe") type (com.alibaba.mobileim.gingko.model.tribe), not served: the app
// only names the type in a listener.
package com.alibaba.mobileim.gingko.model.tribe;

public class YWTribe {
}
