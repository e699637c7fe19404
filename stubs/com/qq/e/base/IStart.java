// Stand-in for a marker interface of the GDT ad SDK, which the game's start activity carries.
package com.qq.e.base;

public interface IStart {
}
