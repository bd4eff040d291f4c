/* Stand-in for the instant-messaging SDK: the sender of a pushed message (only passed around). */
package com.alibaba.mobileim.contact;

public interface IYWContact {
}
