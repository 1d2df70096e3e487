package bean

/**
 * A Lottie animation named by its json asset. LottieAnimationImageView takes one but keeps none.
 */
class JsonAnimBean
