package exception.handler;

import E8.J_2;

public final class DisposableTask implements J_2 {

	public final HandlerExecutor owner;

	public final Runnable task;

	public DisposableTask(HandlerExecutor owner, Runnable task) {
		this.owner = owner;
		this.task = task;
	}

	@Override
	public final void dispose() {
		// Removal matches this exact Runnable instance, so the task object given at construction
		// must be the one that was posted.
		this.owner.handler.removeCallbacks(this.task);
	}
}
