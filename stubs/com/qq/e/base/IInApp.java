// Stand-in for a marker interface of the GDT ad SDK, which an activity carries when ads may show over it.
package com.qq.e.base;

public interface IInApp {
}
