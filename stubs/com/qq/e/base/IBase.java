// Stand-in for a marker interface of the GDT ad SDK: the activities it marks are the game's own.
package com.qq.e.base;

public interface IBase {
}
